/*
 * Exposes the bankPassbookGalleryUloadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference built on a superclass that receives only the fragment. name, getOwner
 * and getSignature are therefore overridden here, spelled exactly as the field and its getter are,
 * and get and set reach the field through the stored receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the fragment's bankPassbookGalleryUloadedUri. The receiver is always the
 * constructor's fragment, so the casts always succeed.
 */
class IndividualCaregiverBankPassbookGalleryUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
        override fun get(): Any? {
            return (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
        }

        override val name: String
            get() = "bankPassbookGalleryUloadedUri"
        /**
         * The owner is the fragment's KClass, returned without going through Reflection.
         */
        override fun getOwner(): KDeclarationContainer =
            UpdateIndividualCaregiver_ProfileFragment::class
        /**
         * The getter's JVM descriptor. It must change with name if the field is renamed.
         */
        override fun getSignature(): String =
            "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;"

        /**
         * Null clears the field. A non-Uri value throws ClassCastException.
         */
        override fun set(value: Any?) {
            (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri=value as Uri?
        }
    }
