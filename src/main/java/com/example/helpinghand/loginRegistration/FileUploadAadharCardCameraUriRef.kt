/*
 * Mutable property reference bound to a single fragment, exposing its aadharCardCameraUploadedUri
 * so callers can get or set that Uri through the generic reference interface.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class FileUploadAadharCardCameraUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri
    }

    override val name: String
        get() = "aadharCardCameraUploadedUri"
    override fun getOwner(): KDeclarationContainer =
        UpdateIndividualCaregiver_ProfileFragment::class
    override fun getSignature(): String =
        "getAadharCardCameraUploadedUri()Landroid/net/Uri;"

    /**
     * Null clears the field; any value that is not a Uri fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri =
            value as Uri?
    }
}
