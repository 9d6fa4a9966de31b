/*
 * Lets profilePhotoGalleryUploadedUri on a specific UpdateIndividualCaregiver_ProfileFragment be
 * handled as a bound KMutableProperty0, where get returns the fragment's current value and set
 * replaces it.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// profilePhotoGalleryUploadedUri
class ProfilePhotoGalleryUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
            override fun get() = (receiver as UpdateIndividualCaregiver_ProfileFragment).profilePhotoGalleryUploadedUri
            /**
             * Only a non-null Uri is accepted, and passing null fails the cast with an exception,
             * leaving the property unchanged.
             */
            override fun set(value: Any?) {
                (receiver as UpdateIndividualCaregiver_ProfileFragment).profilePhotoGalleryUploadedUri = value as Uri
            }
            override val name: String
                get() = "profilePhotoGalleryUploadedUri"
            override fun getOwner(): KDeclarationContainer =
                Reflection.getOrCreateKotlinClass(UpdateIndividualCaregiver_ProfileFragment::class.java)
            override fun getSignature(): String = "getProfilePhotoGalleryUploadedUri()Landroid/net/Uri;"
        }
