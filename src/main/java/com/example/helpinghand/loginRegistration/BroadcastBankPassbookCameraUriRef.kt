/*
 * Bound, writable reference to one fragment's bankPassbookCameraUploadedUri, so code expecting a
 * Kotlin property reference can read and replace that field on the fragment given to the
 * constructor.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class BroadcastBankPassbookCameraUriRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    override val name: String
        get() = "bankPassbookCameraUploadedUri"
    override fun getOwner(): KDeclarationContainer =
        UpdateIndividualCaregiver_ProfileFragment::class
    /**
     * JVM descriptor of the property's getter; together with owner and name it identifies the
     * property to Kotlin reflection and reference equality.
     */
    override fun getSignature(): String =
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;"

    override fun set(value: Any?) {
        (receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri = value as Uri?
    }
}
