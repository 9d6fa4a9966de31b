/*
 * Exposes the panCardGalleryUploadedUri property of one UpdateInstitutionCaregiver_ProfileFragment
 * as a bound, mutable property reference. The constructor binds the fragment as receiver for get
 * and set, and the other members describe the property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's panCardGalleryUploadedUri property. */
internal class PanCardGalleryUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // Null is written as is, and any value other than a Uri fails the cast with
        // ClassCastException.
        fragment.panCardGalleryUploadedUri = value as Uri?
    }

    override val name: String
        get() = "panCardGalleryUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getPanCardGalleryUploadedUri()Landroid/net/Uri;"
}
