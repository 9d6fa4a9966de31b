/*
 * Bound read-write reference to incorporationCertificateGalleryUploadedUri; every get and set goes
 * to the fragment supplied to the constructor, never another instance.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's incorporationCertificateGalleryUploadedUri.
internal class IncorporationCertificateGalleryUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateHospitals_OldagehomeProfileFragment::class.java,
        "incorporationCertificateGalleryUploadedUri",
        "getIncorporationCertificateGalleryUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns whatever Uri the fragment currently holds, including null.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).incorporationCertificateGalleryUploadedUri
    }

    /**
     * Null is accepted; a value of any other type fails the Uri? cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).incorporationCertificateGalleryUploadedUri =
            value as Uri?
    }
}
