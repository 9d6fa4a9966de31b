/*
 * Exposes the gstCertificateGalleryUloadedUri of one UpdateHospitals_OldagehomeProfileFragment as
 * a bound mutable property reference, so other code can read or replace that field later without
 * holding the fragment itself. The owner, name and signature are overridden by hand, and they must
 * describe the same field, because equality compares them together with the bound receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference bound to one fragment: get and set go straight to its
 * gstCertificateGalleryUloadedUri, so every read sees the current value.
 */
internal class HospitalGstCertificateGalleryUriRef(fragment: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateGalleryUloadedUri
    }

    /**
     * A value other than a Uri or null fails the cast, and the property stays unchanged.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).gstCertificateGalleryUloadedUri = value as Uri?
    }

    /**
     * Resolved through Reflection on every call; the result is not kept.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            UpdateHospitals_OldagehomeProfileFragment::class.java
        )
    }

    override val name: String
        get() = "gstCertificateGalleryUloadedUri"

    /**
     * Descriptor of the no-argument getter that returns android.net.Uri. It must follow name if
     * the field is renamed.
     */
    override fun getSignature(): String {
        return "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;"
    }
}
