/*
 * Exposes the fragment's attachAadharCardCameraUploaded field as a KMutableProperty0, so code that
 * reads and writes a Uri? property, such as a Document's cameraUri, can work on it; get and set
 * cast the stored receiver back to the fragment.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to attachAadharCardCameraUploaded. It shares that property with the other Aadhar
 * camera references.
 */
internal class SeniorCitizenAttachAadharCardCameraRef(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Reads the field on each call, so values set through any reference to it show here.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded

    /**
     * A non-Uri value throws ClassCastException. Null is stored as is.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded = value as
                Uri?
    }

    /**
     * name, owner and signature only describe the property; get and set never use them.
     */
    public override val name: String
        get() = "attachAadharCardCameraUploaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    public override fun getSignature(): String = "getAttachAadharCardCameraUploaded()Landroid/net/Uri;"
}
