/*
 * Binds to one fragment's aadharCardCameraUploadedUri and forwards get and set straight to that
 * property, so the value seen here is always the fragment's current field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Shares aadharCardCameraUploadedUri with AadharCardCameraUploadedUriReference and
 * IndividualCaregiverAadharCardCameraUriReference; holds no state of its own.
 */
internal class BroadcastAadharCardCameraUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "aadharCardCameraUploadedUri",
        "getAadharCardCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns null until a Uri has been stored on the fragment.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri
    }

    /**
     * Writing null clears the Uri; a non-Uri argument raises ClassCastException and nothing is
     * assigned.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri = value as Uri?
    }
}
