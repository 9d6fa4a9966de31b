/*
 * Bound mutable property reference over a fragment's panCardGalleryUploadedUri. Callers that hold
 * only a KMutableProperty can get or replace that Uri on the fragment given at construction.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PanCardGalleryUriProperty(fragment: UpdateInstitutionCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri

    /**
     * Null clears the field; a value that is not a Uri fails the cast with a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri = value as Uri?
    }

    override val name: String
        get() = "panCardGalleryUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String =
        "getPanCardGalleryUploadedUri()Landroid/net/Uri;"
}
