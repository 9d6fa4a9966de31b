/*
 * Exposes the camera photo Uri of one UpdateSeniorCitizens_PatientProfileFragment as a mutable
 * property reference, fixed to the fragment given at construction. The metadata goes to
 * MutablePropertyReference0Impl, and the accessors work on the field directly.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to attachPhotoCameraUploaded. The signature string records a getter that returns
 * android.net.Uri.
 */
internal class SeniorCitizenAttachPhotoCameraReference(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoCameraUploaded",
        "getAttachPhotoCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Keeps no copy: the value returned is whatever the field holds at the moment of the call.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded
    }


    /**
     * Null clears the field. Any value that is not a Uri throws ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded =
            value as Uri?
    }
}
