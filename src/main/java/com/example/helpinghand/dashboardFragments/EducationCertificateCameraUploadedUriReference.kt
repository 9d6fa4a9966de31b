/*
 * Wraps AddCandidate_Fragment's educationCertificateCameraUploadedUri in a mutable property
 * reference bound to one fragment, so reflective get and set act on that fragment's field, and
 * name, owner and signature report it as a Uri property.
 */
package com.example.helpinghand.dashboardFragments

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class EducationCertificateCameraUploadedUriReference(fragment: AddCandidate_Fragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AddCandidate_Fragment).educationCertificateCameraUploadedUri
    }

    /**
     * Writes succeed only for a Uri; any other value, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as AddCandidate_Fragment).educationCertificateCameraUploadedUri = value as Uri

    }

    override val name: String
        get() = "educationCertificateCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AddCandidate_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getEducationCertificateCameraUploadedUri()Landroid/net/Uri;"
    }
}
