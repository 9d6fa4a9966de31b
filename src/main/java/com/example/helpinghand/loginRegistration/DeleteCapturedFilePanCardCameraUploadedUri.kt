/*
 * Lets deleteCapturedFile read the fragment's PAN card camera Uri and write back a new value, null
 * included, without holding the field itself.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's panCardCameraUploadedUri, used by deleteCapturedFile
internal class DeleteCapturedFilePanCardCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "panCardCameraUploadedUri",
        "getPanCardCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Yields null when no camera Uri is stored.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri
    }

    /**
     * Any value that is neither a Uri nor null fails the cast with ClassCastException.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardCameraUploadedUri =
            value as Uri?
    }
}
