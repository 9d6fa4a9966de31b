/*
 * Gives reflective get and set access to gstCertificateCameraUploadedUri on a single fragment
 * instance, fixed when the reference is built.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's gstCertificateCameraUploadedUri.
internal class GstCertificateCameraUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "gstCertificateCameraUploadedUri",
        "getGstCertificateCameraUploadedUri()Landroid/net/Uri;", 0
    ) {
    /**
     * Returns the fragment's current Uri, or null if none is set.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateCameraUploadedUri
    }
    /**
     * Throws ClassCastException unless value is a Uri or null.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateCameraUploadedUri = value as Uri?
    }
}
