/*
 * Wraps the fragment's bound attachAadharCardCameraUploaded reference, so get and set reach that
 * fragment's Uri directly.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class AttachAadharCardCameraProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachAadharCardCameraUploaded
