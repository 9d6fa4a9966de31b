/*
 * Wraps one fragment as receiver so its gstCertificateCameraUploadedUri can be read and written
 * through a mutable property reference, which also reports the owning class, name and getter
 * signature.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ValidateNRegisterGstCertificateCameraRef(fragment: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? =
        ((this.receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateCameraUploadedUri)

    override fun set(value: Any?) {
        (this.receiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateCameraUploadedUri =
            value as Uri
    }

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)
    override val name: String
        get() = "gstCertificateCameraUploadedUri"
    /**
     * JVM descriptor of the getter: no arguments, returns android.net.Uri. It must change together
     * with the name above.
     */
    override fun getSignature(): String =
        "getGstCertificateCameraUploadedUri()Landroid/net/Uri;"
}
