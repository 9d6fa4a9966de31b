/*
 * Gives a bound mutable property reference to the fragment's attachAadharCardCameraUploaded Uri,
 * where get and set act directly on the fragment passed to the constructor.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The name string is what the reference reports as its name, and the JVM getter signature
 * identifies the matching accessor on the fragment class.
 */
internal class ValidateNRegisterAadharCardCameraRef(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardCameraUploaded",
        "getAttachAadharCardCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded
    }

    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardCameraUploaded =
            value as Uri?
    }
}
