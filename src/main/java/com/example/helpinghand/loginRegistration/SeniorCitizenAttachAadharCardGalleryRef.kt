/*
 * Exposes attachAadharCardGalleryUloaded as a KMutableProperty0 bound to one fragment, so code
 * that reads and writes a Uri? property, such as a Document's galleryUri, reaches that field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to attachAadharCardGalleryUloaded on the given fragment. name and signature use
 * that exact spelling.
 */
internal class SeniorCitizenAttachAadharCardGalleryRef(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Reads the field on each call; nothing is cached here.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded

    /**
     * Null clears the field, which is how attaching a camera capture drops an earlier pick.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded = value as
                Uri?
    }

    /**
     * name, owner and signature only describe the property; get and set never use them.
     */
    public override val name: String
        get() = "attachAadharCardGalleryUloaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * Keep this string and name in step with the property's spelling and Uri type, or they will no
     * longer describe it.
     */
    public override fun getSignature(): String = "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;"
}
