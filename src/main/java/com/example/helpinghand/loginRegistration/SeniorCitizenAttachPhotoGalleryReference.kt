/*
 * Turns the gallery photo Uri of a single UpdateSeniorCitizens_PatientProfileFragment into a
 * mutable property reference. The superclass holds the owner class, property name and getter
 * signature, and the overrides below do the actual reads and writes.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reads and writes attachPhotoGalleryUploaded on the fragment passed in. Both get and set always
 * act on that same receiver.
 */
internal class  SeniorCitizenAttachPhotoGalleryReference(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoGalleryUploaded",
        "getAttachPhotoGalleryUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Null means no gallery photo is set.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded
    }


    /**
     * Null clears the field. A value that is not a Uri fails the cast.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded =
            value as Uri?
    }
}
