/*
 * Wraps the fragment's PAN card camera Uri for onBroadcastReceived, sharing that field with
 * DeleteCapturedFilePanCardCameraUploadedUri and
 * OnBroadcastReceivedPanCardCameraUploadedUriReference.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's panCardCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedPanCardCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "panCardCameraUploadedUri",
        "getPanCardCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns the current value, or null if none is stored.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri
    }

    /**
     * Writes through to the fragment, so the other accessors of this field see the new Uri at
     * once.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri =
            value as Uri?
    }
}
