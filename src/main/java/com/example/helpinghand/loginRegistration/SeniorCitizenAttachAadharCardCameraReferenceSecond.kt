/*
 * Another reference to attachAadharCardCameraUploaded with the same constructor arguments, so
 * reads and writes through it reach the same field as the others.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to attachAadharCardCameraUploaded on one fragment. The receiver is fixed when
 * the reference is constructed.
 */
internal class SeniorCitizenAttachAadharCardCameraReferenceSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardCameraUploaded",
        "getAttachAadharCardCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the current field value on every call, so an attach made through another reference
     * shows here too.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded
    }



    /**
     * Writes null through unchanged. A value that is not a Uri throws ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded =
            value as Uri?
    }
}
