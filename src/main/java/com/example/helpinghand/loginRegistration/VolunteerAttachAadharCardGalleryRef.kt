/*
 * A MutablePropertyReference0 over the attachAadharCardGalleryUloaded field of the
 * UpdateVolunteerProfileFragment passed in. Reads and writes go to that fragment's field at the
 * moment of the call, not to a value captured earlier. name, owner and getSignature identify the
 * property for Kotlin reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the fragment's attachAadharCardGalleryUloaded.
 */

internal class VolunteerAttachAadharCardGalleryRef(receiver: UpdateVolunteerProfileFragment) : MutablePropertyReference0(receiver) {

    /**
     * Reads through the receiver cast, so the reference only works when bound to an
     * UpdateVolunteerProfileFragment.
     */
    override fun get(): Any? {
        return (receiver as UpdateVolunteerProfileFragment).attachAadharCardGalleryUloaded
    }

    /**
     * Null clears attachAadharCardGalleryUloaded; a non-null value that is not a Uri throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateVolunteerProfileFragment).attachAadharCardGalleryUloaded = value as Uri?
    }

    /**
     * Must equal the declared name exactly, letter for letter, and agree with the getter in
     * getSignature.
     */
    override val name: String
        get() = "attachAadharCardGalleryUloaded"

    /**
     * Reflection searches this class for the property.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UpdateVolunteerProfileFragment::class.java)
    }

    /**
     * JVM getter descriptor, spelled as the property is; it must change with its name or type.
     */
    override fun getSignature(): String {
        return "getAttachAadharCardGalleryUloaded()Landroid/net/Uri;"
    }
}
