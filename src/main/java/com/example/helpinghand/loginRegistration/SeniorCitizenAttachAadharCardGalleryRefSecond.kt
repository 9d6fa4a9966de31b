/*
 * A second KMutableProperty0 over attachAadharCardGalleryUloaded, built on
 * MutablePropertyReference0 with get, set, name, owner and signature written out.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Same property as SeniorCitizenAttachAadharCardGalleryRef, so writes through either one land on the
 * same field.
 */
internal class SeniorCitizenAttachAadharCardGalleryRefSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Reads the live field each time. No value is held by this object.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded

    /**
     * Null clears the field; any value that is not a Uri throws ClassCastException.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded = value as
                Uri?
    }

    /**
     * name, owner and signature identify the property to reflection and leave reading and writing
     * untouched.
     */
    public override val name: String
        get() = "attachAadharCardGalleryUloaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    public override fun getSignature(): String = "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;"
}
