/*
 * Exposes one fragment's attachPhotoCameraUploaded Uri as a bound, writable property reference.
 * Reads and writes go straight to that field on the receiver given at construction, and the
 * remaining members supply its reflective name, owner and signature.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DeleteCapturedFileAttachPhotoCamera(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded

    /**
     * A null value clears the field, and any non-Uri value fails the cast with ClassCastException.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded = value as Uri?
    }

    public override val name: String
        get() = "attachPhotoCameraUploaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    public override fun getSignature(): String = "getAttachPhotoCameraUploaded()Landroid/net/Uri;"
}
