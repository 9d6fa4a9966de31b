/*
 * Exposes the bankPassbookCameraUploadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. Only the fragment goes to the superclass, so name, getOwner and
 * getSignature are overridden by hand, while get and set reach the field through the stored
 * receiver. IndividualCaregiverBankPassbookCameraUriReference covers the same field but passes
 * these details to its constructor instead.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the fragment's bankPassbookCameraUploadedUri. The receiver is always the
 * constructor's fragment, so the casts succeed.
 */
class IndividualCaregiverBankPassbookCameraUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
        override fun get(): Any? {
            return (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
        }

        override val name: String
            get() = "bankPassbookCameraUploadedUri"
        /**
         * Returns the fragment's KClass directly, with no Reflection lookup.
         */
        override fun getOwner(): KDeclarationContainer =
            UpdateIndividualCaregiver_ProfileFragment::class
        /**
         * The getter's JVM descriptor. It must change with name if the field is renamed.
         */
        override fun getSignature(): String =
            "getBankPassbookCameraUploadedUri()Landroid/net/Uri;"

        /**
         * Null clears the field. A non-Uri value throws ClassCastException.
         */
        override fun set(value: Any?) {
            (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri=value as Uri?
        }
    }
