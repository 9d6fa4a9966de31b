/*
 * Wraps the fragment's attachAadharCardCameraUploaded as a property object whose get and set act
 * on that Uri.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class VolunteerAttachAadharCardCameraProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachAadharCardCameraUploaded
