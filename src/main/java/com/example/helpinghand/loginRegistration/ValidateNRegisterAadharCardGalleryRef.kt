/*
 * Lets callers get and set the fragment's attachAadharCardGalleryUloaded Uri through a property
 * reference bound to one fragment instance.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ValidateNRegisterAadharCardGalleryRef(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachAadharCardGalleryUloaded",
        "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded
    }

    /**
     * The cast accepts null, so the stored gallery Uri can be cleared; any value that is not a Uri
     * throws ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachAadharCardGalleryUloaded =
            value as Uri?
    }
}
