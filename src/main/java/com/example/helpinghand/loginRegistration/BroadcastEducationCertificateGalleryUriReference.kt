/*
 * Wraps educationCertificateGalleryUloadedUri of one fragment as a writable reference, so get and
 * set reach the live property, keeping the name exactly as the fragment spells it.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BroadcastEducationCertificateGalleryUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "educationCertificateGalleryUloadedUri",
        "getEducationCertificateGalleryUloadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns whatever the fragment holds at call time, possibly null.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateGalleryUloadedUri
    }

    /**
     * Null passes the cast and clears the field; other types throw and leave it unchanged.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateGalleryUloadedUri = value as Uri?
    }
}
