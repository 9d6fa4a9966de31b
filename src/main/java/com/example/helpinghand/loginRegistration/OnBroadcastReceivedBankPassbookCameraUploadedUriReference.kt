/*
 * Bound accessor for the fragment's bank passbook camera Uri that reads and writes the same field
 * as OnBroadcastReceivedBankPassbookCameraUploadedUri, so both objects always agree on its value.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedBankPassbookCameraUploadedUriReference (receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * The cast cannot fail, since the receiver is typed as this fragment.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * A non-null value must be a Uri, or the cast throws.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri =
            value as Uri?
    }
}
