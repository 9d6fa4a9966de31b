/*
 * Delegates to the same fragment property as AttachPhotoGalleryProperty, so both wrappers share
 * one stored Uri.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class ValidateAttachPhotoGalleryProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachPhotoGalleryUploaded
