/*
 * Turns the incorporationCertificateCameraUploadedUri property of a single
 * UpdateInstitutionCaregiver_ProfileFragment into a bound, mutable property reference. The get and
 * set methods cast the stored receiver back to that fragment type and then read or assign the
 * property, while name, owner and signature describe it for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's incorporationCertificateCameraUploadedUri property. */
internal class IncorporationCertificateCameraUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateCameraUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // Null is stored as is, and a value that is not a Uri throws ClassCastException so the
        // field keeps its old value.
        fragment.incorporationCertificateCameraUploadedUri = value as Uri?
    }

    override val name: String
        get() = "incorporationCertificateCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getIncorporationCertificateCameraUploadedUri()Landroid/net/Uri;"
}
