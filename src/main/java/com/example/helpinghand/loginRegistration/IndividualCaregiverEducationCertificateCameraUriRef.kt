/*
 * Exposes the educationCertificateCameraUploadedUri of one
 * UpdateIndividualCaregiver_ProfileFragment as a mutable property reference. Only the fragment is
 * passed to the superclass, so name, getOwner and getSignature are overridden here and must
 * describe this one field, since equality and reflection read them. get and set reach the field
 * through the stored receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the fragment's educationCertificateCameraUploadedUri. The receiver is always
 * the fragment passed to the constructor, so the casts succeed.
 */
class IndividualCaregiverEducationCertificateCameraUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
        MutablePropertyReference0(fragment) {
        override fun get(): Any? {
            return (receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri
        }

        override val name: String
            get() = "educationCertificateCameraUploadedUri"
        /**
         * The owner is the fragment's KClass, returned directly rather than looked up through
         * Reflection.
         */
        override fun getOwner(): KDeclarationContainer =
            UpdateIndividualCaregiver_ProfileFragment::class
        /**
         * The getter's JVM descriptor. It must change together with name if the field is renamed.
         */
        override fun getSignature(): String =
            "getEducationCertificateCameraUploadedUri()Landroid/net/Uri;"

        /**
         * Null clears the field. A non-Uri value throws ClassCastException.
         */
        override fun set(value: Any?) {
            (receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri =
                    value as Uri?
        }
    }
