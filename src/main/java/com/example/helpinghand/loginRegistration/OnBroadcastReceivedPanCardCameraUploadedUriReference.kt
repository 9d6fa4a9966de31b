/*
 * Bound get and set handle on the fragment's PAN card camera Uri. It keeps no copy, so reads
 * always reflect the last write made through any accessor of that field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's panCardCameraUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedPanCardCameraUploadedUriReference(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "panCardCameraUploadedUri",
        "getPanCardCameraUploadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * The cast holds because the constructor takes only this fragment.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri
    }

    /**
     * Null clears the field.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri =
            value as Uri?
    }
}
