/*
 * Exposes the panCardCameraUploadedUri property of one UpdateInstitutionCaregiver_ProfileFragment
 * as a bound, mutable property reference. Get and set work on the fragment bound at construction,
 * and name, owner and signature identify the property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's panCardCameraUploadedUri property. */
internal class PanCardCameraUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // Null clears the field, and a value that is not a Uri throws ClassCastException before
        // the assignment.
        fragment.panCardCameraUploadedUri = value as Uri?
    }

    override val name: String
        get() = "panCardCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getPanCardCameraUploadedUri()Landroid/net/Uri;"
}
