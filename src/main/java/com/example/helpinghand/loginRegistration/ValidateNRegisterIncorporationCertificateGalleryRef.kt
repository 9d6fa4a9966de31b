/*
 * Wraps one fragment as receiver so its incorporationCertificateGalleryUploadedUri can be read and
 * written through a mutable property reference. The same property is the target of
 * ShowFileUploadDialogIncorporationCertificateGalleryRef.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ValidateNRegisterIncorporationCertificateGalleryRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? =
        (this.receiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateGalleryUploadedUri

    /**
     * The cast throws for null or any non-Uri value, so only a Uri is stored.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateGalleryUploadedUri =
            value as Uri
    }

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)
    override val name: String
        get() = "incorporationCertificateGalleryUploadedUri"
    override fun getSignature(): String =
        "getIncorporationCertificateGalleryUploadedUri()Landroid/net/Uri;"
}
