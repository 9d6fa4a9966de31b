/*
 * Wraps one fragment as receiver so its gstCertificateGalleryUloadedUri can be read and written
 * through a mutable property reference, which also reports the owning class, name and getter
 * signature.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ValidateNRegisterGstCertificateGalleryRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? =
        (this.receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri

    /**
     * The cast throws for null or any non-Uri value, so the property only ever receives a Uri.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri = value as Uri
    }

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)
    override val name: String
        get() = "gstCertificateGalleryUloadedUri"
    override fun getSignature(): String =
        "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;"
}
