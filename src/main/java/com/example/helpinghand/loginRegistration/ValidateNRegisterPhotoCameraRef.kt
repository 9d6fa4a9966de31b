/*
 * Binds a mutable property reference to the fragment's attachPhotoCameraUploaded Uri, reading and
 * writing it on the receiver given at construction.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ValidateNRegisterPhotoCameraRef(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoCameraUploaded",
        "getAttachPhotoCameraUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * The receiver is the fragment from the constructor, so this cast always succeeds and returns
     * the current Uri, which may be null.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded
    }

    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded =
            value as Uri?
    }
}
