/*
 * Forwards get and set to educationCertificateCameraUploadedUri on the fragment given at
 * construction, so reads and writes always act on that fragment's current field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class EducationCertificateCameraUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "educationCertificateCameraUploadedUri",
        "getEducationCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Performs no caching, so repeated calls can return different Uris if the fragment's field
     * changes.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri
    }

    /**
     * Assigning null clears the field; a value of any other type fails the cast with
     * ClassCastException before the write.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri = value as Uri?
    }
}
