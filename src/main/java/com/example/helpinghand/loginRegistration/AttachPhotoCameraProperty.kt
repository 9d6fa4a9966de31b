/*
 * Wraps the fragment's bound attachPhotoCameraUploaded reference, so get and set reach that
 * fragment's Uri directly.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class AttachPhotoCameraProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachPhotoCameraUploaded
