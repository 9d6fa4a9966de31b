/*
 * A MutablePropertyReference0 bound to the given UpdateVolunteerProfileFragment's
 * attachPhotoGalleryUploaded field. Each get or set goes straight to the fragment's field. The
 * name, owner class and getter signature are the data Kotlin reflection uses to identify the
 * property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the fragment's attachPhotoGalleryUploaded.
 */

internal class VolunteerAttachPhotoGalleryRef(receiver: UpdateVolunteerProfileFragment) : MutablePropertyReference0(receiver) {

    /**
     * Reads through the receiver cast, so the reference only works when bound to an
     * UpdateVolunteerProfileFragment.
     */
    override fun get(): Any? {
        return (receiver as UpdateVolunteerProfileFragment).attachPhotoGalleryUploaded
    }

    /**
     * Null clears attachPhotoGalleryUploaded; a non-null value that is not a Uri throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateVolunteerProfileFragment).attachPhotoGalleryUploaded = value as Uri?
    }

    /**
     * Has to equal the declared property name and match the getter named in getSignature.
     */
    override val name: String
        get() = "attachPhotoGalleryUploaded"

    /**
     * Class within which reflection resolves the property.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UpdateVolunteerProfileFragment::class.java)
    }

    /**
     * JVM getter descriptor; it must change with the property's name or Uri type.
     */
    override fun getSignature(): String {
        return "getAttachPhotoGalleryUploaded()Landroid/net/Uri;"
    }
}
