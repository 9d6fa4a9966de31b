/*
 * Another bound, mutable reference to the camera photo Uri of one fragment. Its metadata and
 * behaviour are identical to SeniorCitizenAttachPhotoCameraReference, so either can be handed to
 * code that expects a property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to attachPhotoCameraUploaded. The name and signature must stay in step with the
 * property's getter.
 */
internal class SeniorCitizenAttachPhotoCameraReferenceSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoCameraUploaded",
        "getAttachPhotoCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the field through receiver, which is the fragment passed to the constructor.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded
    }


    /**
     * Accepts only a Uri or null. Other types throw.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded =
            value as Uri?
    }
}
