/*
 * Delegates to the same fragment property as AttachPhotoCameraProperty, so both wrappers share one
 * stored Uri.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.reflect.KMutableProperty0

private class ValidateAttachPhotoCameraProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<Uri?> by fragment::attachPhotoCameraUploaded
