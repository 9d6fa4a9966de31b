/*
 * Reads and writes the fragment's bank passbook camera Uri for onBroadcastReceived. It holds no
 * state beyond the bound fragment, so every access reflects that fragment's current field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedBankPassbookCameraUploadedUriSecond (receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * May return null when no Uri is stored.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Storing null resets the field.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri =
            value as Uri?
    }
}
