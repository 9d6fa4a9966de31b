/*
 * Gives onBroadcastReceived get and set access to the fragment's incorporation certificate camera
 * Uri. This is the same field that DeleteCapturedFileIncorporationCertificateCameraUploadedUri
 * wraps, so both always see one shared value.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's incorporationCertificateCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedIncorporationCertificateCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "incorporationCertificateCameraUploadedUri",
        "getIncorporationCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the field each time rather than caching it.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateCameraUploadedUri
    }

    /**
     * Assigning null clears the stored camera Uri.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateCameraUploadedUri =
            value as Uri?
    }
}
