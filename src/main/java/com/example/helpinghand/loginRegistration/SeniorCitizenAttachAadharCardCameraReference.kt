/*
 * Gives MutablePropertyReference0Impl the owner class, the name and the getter signature, and
 * overrides only get and set to reach attachAadharCardCameraUploaded.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to attachAadharCardCameraUploaded. Renaming the property means updating both
 * strings passed to the superclass.
 */
internal class SeniorCitizenAttachAadharCardCameraReference(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardCameraUploaded",
        "getAttachAadharCardCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Casting receiver back to the fragment requires that the reference was built with that
     * fragment.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded
    }


    /**
     * Null is stored as is. Anything other than a Uri throws ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded =
            value as Uri?
    }
}
