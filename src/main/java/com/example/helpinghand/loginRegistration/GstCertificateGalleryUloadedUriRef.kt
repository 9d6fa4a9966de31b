/*
 * Wraps the gstCertificateGalleryUloadedUri property of one
 * UpdateInstitutionCaregiver_ProfileFragment as a bound, mutable property reference. The fragment
 * given to the constructor is the receiver for every get and set, and name, owner and signature
 * let reflection identify the property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's gstCertificateGalleryUloadedUri property. */
internal class GstCertificateGalleryUloadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        fragment.gstCertificateGalleryUloadedUri = value as Uri?
    }

    override val name: String
        get() = "gstCertificateGalleryUloadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    /**
     * Descriptor of the fragment's getter, which takes no arguments and returns android.net.Uri,
     * paired with the name above.
     */
    override fun getSignature(): String = "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;"
}
