/*
 * Binds the yourPhotoCameraUploadedUri property of one UpdateInstitutionCaregiver_ProfileFragment
 * into a mutable property reference. Get and set cast the bound receiver back to the fragment and
 * then read or write the property, and name, owner and signature identify it for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's yourPhotoCameraUploadedUri property. */
internal class YourPhotoCameraUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).yourPhotoCameraUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // A null value clears the field, and a value that is not a Uri throws ClassCastException.
        fragment.yourPhotoCameraUploadedUri = value as Uri?
    }

    override val name: String
        get() = "yourPhotoCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getYourPhotoCameraUploadedUri()Landroid/net/Uri;"
}
