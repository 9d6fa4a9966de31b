/*
 * Wraps the aadharCardGalleryUploadedUri property of one fragment, reading and writing it directly
 * through that fragment whenever get or set is called.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Same target as IndividualCaregiverAadharCardGalleryUriReference; each instance only touches the fragment
 * passed to its constructor.
 */
internal class BroadcastAadharCardGalleryUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "aadharCardGalleryUploadedUri",
        "getAadharCardGalleryUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Gives the fragment's present value, which may be null.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri
    }

    /**
     * The cast to Uri? lets null through to clear the field, while any other type throws before
     * the write.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri = value as Uri?
    }
}
