/*
 * Binds the yourPhotoGalleryUploadedUri property of one UpdateInstitutionCaregiver_ProfileFragment
 * into a mutable property reference. The fragment passed at construction is the only instance that
 * get and set ever touch, and the remaining members describe the property for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound mutable reference to the fragment's yourPhotoGalleryUploadedUri property. */
internal class YourPhotoGalleryUploadedUriRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as UpdateInstitutionCaregiver_ProfileFragment).yourPhotoGalleryUploadedUri

    override fun set(value: Any?) {
        val fragment = receiver as UpdateInstitutionCaregiver_ProfileFragment
        // Null is accepted, and a value that is not a Uri throws ClassCastException before the
        // write.
        fragment.yourPhotoGalleryUploadedUri = value as Uri?
    }

    override val name: String
        get() = "yourPhotoGalleryUploadedUri"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    override fun getSignature(): String = "getYourPhotoGalleryUploadedUri()Landroid/net/Uri;"
}
