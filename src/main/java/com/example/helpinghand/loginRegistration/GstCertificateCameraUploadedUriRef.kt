/*
 * Wraps the gstCertificateCameraUploadedUri property of one
 * UpdateInstitutionCaregiver_ProfileFragment as a bound, mutable property reference. The
 * constructor binds the fragment as receiver, so get and set always read and write that same
 * instance, and the remaining members describe the property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's gstCertificateCameraUploadedUri property. */
internal class GstCertificateCameraUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateCameraUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // A null value is accepted and stored, and any value other than a Uri fails the cast with
        // ClassCastException.
        fragment.gstCertificateCameraUploadedUri = value as Uri?
    }

    override val name: String
        get() = "gstCertificateCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getGstCertificateCameraUploadedUri()Landroid/net/Uri;"
}
