/*
 * A third bound, mutable reference to the gallery photo Uri of one
 * UpdateSeniorCitizens_PatientProfileFragment. Its metadata is passed to
 * MutablePropertyReference0Impl, and the two overrides read and assign the field on that fragment.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to attachPhotoGalleryUploaded. The name and getter signature strings must match
 * that property exactly.
 */
internal class SeniorCitizenAttachPhotoGalleryReferenceThird(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoGalleryUploaded",
        "getAttachPhotoGalleryUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Casts receiver to the fragment on every call; the result is the field, or null.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded
    }


    /**
     * Accepts a Uri or null. Any other value throws ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded =
            value as Uri?
    }
}
