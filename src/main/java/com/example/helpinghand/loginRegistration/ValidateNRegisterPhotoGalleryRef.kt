/*
 * Reads and writes the fragment's attachPhotoGalleryUploaded Uri through a property reference
 * bound to the fragment passed in.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The name and JVM getter signature strings let reflection report and locate the wrapped property
 * on the fragment class.
 */
internal class ValidateNRegisterPhotoGalleryRef(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "attachPhotoGalleryUploaded",
        "getAttachPhotoGalleryUploaded()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded
    }

    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoGalleryUploaded =
            value as Uri?
    }
}
