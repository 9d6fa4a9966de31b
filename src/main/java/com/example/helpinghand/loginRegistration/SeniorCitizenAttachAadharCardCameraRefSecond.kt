/*
 * A second KMutableProperty0 over the fragment's attachAadharCardCameraUploaded field, built on
 * MutablePropertyReference0 with get, set, name, owner and signature written out.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Same property as SeniorCitizenAttachAadharCardCameraRef, so writes through either one land on the same
 * field.
 */
internal class SeniorCitizenAttachAadharCardCameraRefSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Holds no copy of its own; every read goes to the fragment's field.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded

    /**
     * Null clears the field; a Uri replaces it.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded = value as
                Uri?
    }

    /**
     * name and owner tell reflection which property and class this reference stands for.
     */
    public override val name: String
        get() = "attachAadharCardCameraUploaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * The getter signature must match the property's name and Uri type.
     */
    public override fun getSignature(): String = "getAttachAadharCardCameraUploaded()Landroid/net/Uri;"
}
