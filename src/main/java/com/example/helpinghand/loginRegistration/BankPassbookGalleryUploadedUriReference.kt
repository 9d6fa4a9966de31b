/*
 * Wraps the bankPassbookGalleryUloadedUri property of a given
 * UpdateIndividualCaregiver_ProfileFragment as a bound mutable property reference, and get and set
 * both go to the fragment held as receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// bankPassbookGalleryUloadedUri
class BankPassbookGalleryUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
            override fun get() = (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
            override fun set(value: Any?) {
                (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri = value as Uri
            }
            override val name: String
                get() = "bankPassbookGalleryUloadedUri"
            override fun getOwner(): KDeclarationContainer =
                Reflection.getOrCreateKotlinClass(UpdateIndividualCaregiver_ProfileFragment::class.java)
            override fun getSignature(): String = "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;"
        }
