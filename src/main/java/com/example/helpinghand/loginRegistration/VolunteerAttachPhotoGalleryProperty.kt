/*
 * Wraps the fragment's attachPhotoGalleryUploaded as a property object whose get and set act on
 * that Uri.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class VolunteerAttachPhotoGalleryProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachPhotoGalleryUploaded
