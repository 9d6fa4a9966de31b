/*
 * Wraps panCardCameraUploadedUri of a single fragment as a KMutableProperty0, so it can be read or
 * reassigned through reflection APIs.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's panCardCameraUploadedUri.
internal class PanCardCameraUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "panCardCameraUploadedUri",
        "getPanCardCameraUploadedUri()Landroid/net/Uri;", 0
    ) {
    /**
     * Reads the current value via the bound receiver.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardCameraUploadedUri
    }

    /**
     * Null resets it; non-Uri values throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardCameraUploadedUri = value as Uri?
    }
}
