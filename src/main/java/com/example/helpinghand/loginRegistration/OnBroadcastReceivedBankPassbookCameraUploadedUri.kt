/*
 * Hands onBroadcastReceived read and write access to the fragment's bank passbook camera Uri.
 * DeleteCapturedFileBankPassbookCameraUploadedUri targets the same field, so a write through
 * either is seen by both.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedBankPassbookCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns the live field value, which may be null.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null is accepted and clears the field.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri =
            value as Uri?
    }
}
