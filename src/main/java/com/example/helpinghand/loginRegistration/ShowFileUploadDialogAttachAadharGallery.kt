/*
 * Exposes one fragment's attachAadharCardGalleryUloaded Uri as a bound, writable property
 * reference. Get and set reach the field through the receiver supplied at construction, and the
 * other members report its name, owning class and getter signature.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ShowFileUploadDialogAttachAadharGallery(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded

    /**
     * Null passes the cast, but any value that is not a Uri throws ClassCastException.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded = value as
                Uri?
    }

    public override val name: String
        get() = "attachAadharCardGalleryUloaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * The getter name in this signature must match the property name as spelled here.
     */
    public override fun getSignature(): String = "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;"
}
