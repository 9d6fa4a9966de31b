/*
 * A mutable property reference bound to one fragment's gallery photo Uri, with the same owner,
 * name and signature as SeniorCitizenAttachPhotoGalleryReference. get and set act only through
 * that bound receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Targets the same attachPhotoGalleryUploaded field as the other photo-gallery references, so
 * their writes overwrite one another.
 */
internal class SeniorCitizenAttachPhotoGalleryReferenceSecond(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoGalleryUploaded",
        "getAttachPhotoGalleryUploaded()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns the field's current value, which may have been written through any of these
     * references.
     */
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded
    }


    /**
     * Only a Uri or null passes the cast.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded =
            value as Uri?
    }
}
