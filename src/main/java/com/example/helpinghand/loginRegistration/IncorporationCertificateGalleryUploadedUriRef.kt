/*
 * Turns the incorporationCertificateGalleryUploadedUri property of one
 * UpdateInstitutionCaregiver_ProfileFragment into a bound, mutable property reference. Because the
 * fragment is bound as receiver at construction, callers of get and set pass no instance, and the
 * owner, name and signature identify the property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's incorporationCertificateGalleryUploadedUri property. */
internal class IncorporationCertificateGalleryUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateGalleryUploadedUri

    /**
     * The value arrives untyped, so the cast below accepts null or a Uri and throws
     * ClassCastException for anything else.
     */
    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        fragment.incorporationCertificateGalleryUploadedUri = value as Uri?
    }

    override val name: String
        get() = "incorporationCertificateGalleryUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getIncorporationCertificateGalleryUploadedUri()Landroid/net/Uri;"
}
