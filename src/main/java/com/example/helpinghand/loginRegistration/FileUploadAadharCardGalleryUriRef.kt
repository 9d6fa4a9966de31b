/*
 * Wraps the fragment's aadharCardGalleryUploadedUri as a bound Kotlin property reference, giving
 * reads and writes of that Uri on the constructor's fragment.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class FileUploadAadharCardGalleryUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        // The receiver is the fragment passed in, so the cast always matches what the constructor
        // accepted.
        return (receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri
    }

    override val name: String
        get() = "aadharCardGalleryUploadedUri"
    override fun getOwner(): KDeclarationContainer =
        UpdateIndividualCaregiver_ProfileFragment::class
    override fun getSignature(): String =
        "getAadharCardGalleryUploadedUri()Landroid/net/Uri;"

    override fun set(value: Any?) {
        (receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardGalleryUploadedUri =
            value as Uri?
    }
}
