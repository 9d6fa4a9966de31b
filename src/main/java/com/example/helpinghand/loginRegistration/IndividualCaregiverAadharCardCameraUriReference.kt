/*
 * Binds the aadharCardCameraUploadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. The superclass constructor is handed the fragment, its class, the
 * property name and the getter's JVM signature, so only get and set are written here, each casting
 * the receiver back to reach the field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Holds the fragment as receiver, keeping it reachable while this reference is held.
 */
internal class IndividualCaregiverAadharCardCameraUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "aadharCardCameraUploadedUri",
        "getAadharCardCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri
    }

    /**
     * Non-Uri values throw ClassCastException; null is stored.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri = value as Uri?
    }
}
