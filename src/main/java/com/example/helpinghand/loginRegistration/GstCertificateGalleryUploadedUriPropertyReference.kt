/*
 * Turns gstCertificateGalleryUloadedUri on one fragment into a bound KMutableProperty0; the base
 * class gets the owner class, property name and JVM getter signature.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's gstCertificateGalleryUloadedUri.
internal class GstCertificateGalleryUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "gstCertificateGalleryUloadedUri",
        "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;", 0
    ) {
    /**
     * Reads straight from the bound fragment, so the result may be null.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateGalleryUloadedUri
    }

    /**
     * Casting to Uri? lets null through but rejects other types.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateGalleryUloadedUri = value as Uri?
    }
}
