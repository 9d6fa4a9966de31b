/*
 * Makes yourPhotoGalleryUploadedUri of one fragment available as a KMutableProperty0; the owner
 * class, name and getter signature let reflection describe the property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's yourPhotoGalleryUploadedUri.
internal class YourPhotoGalleryUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "yourPhotoGalleryUploadedUri",
        "getYourPhotoGalleryUploadedUri()Landroid/net/Uri;", 0
    ) {
    /**
     * Casts the receiver to the fragment and reads its nullable Uri.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).yourPhotoGalleryUploadedUri
    }

    /**
     * Writes null or a Uri; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).yourPhotoGalleryUploadedUri = value as Uri?
    }
}
