/*
 * Bound mutable property reference that gets and sets gstCertificateGalleryUloadedUri on the
 * fragment given at construction. It exposes the field through the KMutableProperty interface.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DialogGstCertificateGalleryUriProperty(fragment: UpdateInstitutionCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri

    /**
     * Null clears the field; a value that is not a Uri fails the cast with a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri = value as Uri?
    }

    override val name: String
        get() = "gstCertificateGalleryUloadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    /**
     * JVM getter signature; reflection pairs it with name to find the member.
     */
    override fun getSignature(): String =
        "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;"
}
