/*
 * Binds the panCardGalleryUploadedUri of one UpdateHospitals_OldagehomeProfileFragment as a
 * mutable property reference. Reads and writes cast the stored receiver back to the fragment.
 * getOwner, name and getSignature are spelled out here and must name this one field, because
 * equality between references compares them with the receiver.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference bound to one fragment: get and set go straight to its
 * panCardGalleryUploadedUri, so every read sees the current value.
 */
internal class HospitalPanCardGalleryUriRef(fragment: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardGalleryUploadedUri
    }

    /**
     * A value other than a Uri or null fails the cast, and the property stays unchanged.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).panCardGalleryUploadedUri = value as Uri?
    }

    /**
     * Obtained through Reflection each time rather than stored.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            UpdateHospitals_OldagehomeProfileFragment::class.java
        )
    }

    override val name: String
        get() = "panCardGalleryUploadedUri"

    /**
     * The JVM descriptor of the getter returning android.net.Uri. It must change together with
     * name.
     */
    override fun getSignature(): String {
        return "getPanCardGalleryUploadedUri()Landroid/net/Uri;"
    }
}
