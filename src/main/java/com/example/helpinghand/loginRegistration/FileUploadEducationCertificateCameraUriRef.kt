/*
 * Binds to one fragment and exposes its educationCertificateCameraUploadedUri as a writable Kotlin
 * property reference, routing get and set calls to that field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class FileUploadEducationCertificateCameraUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri
    }

    override val name: String
        get() = "educationCertificateCameraUploadedUri"
    /**
     * Owner, name and signature describe the property for Kotlin reflection and for equality
     * between references.
     */
    override fun getOwner(): KDeclarationContainer =
        UpdateIndividualCaregiver_ProfileFragment::class
    override fun getSignature(): String =
        "getEducationCertificateCameraUploadedUri()Landroid/net/Uri;"

    /**
     * A value other than null or a Uri throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateIndividualCaregiver_ProfileFragment).educationCertificateCameraUploadedUri =
            value as Uri?
    }
}
