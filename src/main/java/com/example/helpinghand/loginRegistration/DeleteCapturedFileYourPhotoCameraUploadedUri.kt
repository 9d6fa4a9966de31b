/*
 * Turns the fragment's photo camera Uri into a property object that deleteCapturedFile can read
 * and reassign on the bound fragment.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's yourPhotoCameraUploadedUri, used by deleteCapturedFile
internal class DeleteCapturedFileYourPhotoCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "yourPhotoCameraUploadedUri",
        "getYourPhotoCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Each call reads the fragment afresh, so it sees changes made elsewhere.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).yourPhotoCameraUploadedUri
    }

    /**
     * Writes straight into the fragment, and null clears the stored Uri.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).yourPhotoCameraUploadedUri =
            value as Uri?
    }
}
