/*
 * Gives MutablePropertyReference0Impl the owner class, the name and the getter signature, and
 * overrides only get and set to reach attachAadharCardGalleryUloaded on the fragment passed in.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The strings spell the property exactly as it is declared, attachAadharCardGalleryUloaded.
 * Reflective lookup depends on that spelling.
 */
internal class SeniorCitizenAttachAadharCardGalleryReference(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardGalleryUloaded",
        "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * The receiver is the fragment given at construction; the cast relies on it being that class.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded
    }


    /**
     * The value must be a Uri or null, otherwise the cast throws.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded =
            value as Uri?
    }
}
