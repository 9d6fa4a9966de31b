/*
 * Provides reflective read and write of panCardGalleryUploadedUri on one fragment, fixed as
 * receiver when this object is created.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's panCardGalleryUploadedUri.
internal class PanCardGalleryUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "panCardGalleryUploadedUri",
        "getPanCardGalleryUploadedUri()Landroid/net/Uri;", 0) {
    /**
     * Returns the stored Uri, or null when unset.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardGalleryUploadedUri
    }

    /**
     * Only a Uri or null passes the cast; any other type throws.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardGalleryUploadedUri = value as Uri?
    }
}
