/*
 * Exposes one nullable Uri of a given UpdateInstitutionCaregiver_ProfileFragment as a bound,
 * mutable Kotlin property reference. The get and set methods act only on the fragment passed to
 * the constructor, and name, owner and signature describe that property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's bankPassbookCameraUploadedUri property. */
internal class BankPassbookCameraUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // A null value clears the field, and a value that is not a Uri throws ClassCastException
        // before anything is written.
        fragment.bankPassbookCameraUploadedUri = value as Uri?
    }

    override val name: String
        get() = "bankPassbookCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getBankPassbookCameraUploadedUri()Landroid/net/Uri;"
}
