/*
 * Wraps the gallery Aadhaar card Uri of one UpdateSeniorCitizens_PatientProfileFragment as a
 * bound, mutable property reference. The base class gets the owner class, the name and the getter
 * signature. get and set reach the field through receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Shares the attachAadharCardGalleryUloaded field with the other references of that name. The
 * strings must keep this exact spelling.
 */
internal class SeniorCitizenAttachAadharCardGalleryReferenceSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardGalleryUloaded",
        "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Casts the bound receiver back to the fragment and returns the field, which is null when
     * nothing is attached.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded
    }


    /**
     * Null is accepted. A value of any other type fails the Uri cast.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded =
            value as Uri?
    }
}
