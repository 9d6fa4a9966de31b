/*
 * Exposes the aadharCardGalleryUploadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. The owner class, name and getter signature are passed once to the
 * superclass constructor, and get and set cast the stored receiver to the fragment to reach the
 * field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reads the live field each time, so a Uri written elsewhere to aadharCardGalleryUploadedUri shows
 * up here.
 */
internal class IndividualCaregiverAadharCardGalleryUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "aadharCardGalleryUploadedUri",
        "getAadharCardGalleryUploadedUri()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri
    }

    /**
     * Null is accepted; non-Uri values throw.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri = value as Uri?
    }
}
