/*
 * Lets callers read and set the educationCertificateCameraUploadedUri of a single fragment through
 * the generic get and set of a mutable property reference.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BroadcastEducationCertificateCameraUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "educationCertificateCameraUploadedUri",
        "getEducationCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Yields null whenever no camera Uri is currently stored.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri
    }

    /**
     * A null argument clears the field, while a non-Uri argument throws ClassCastException and
     * writes nothing.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri = value as Uri?
    }
}
