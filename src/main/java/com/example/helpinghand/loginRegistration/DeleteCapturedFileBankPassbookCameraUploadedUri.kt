/*
 * Lets a caller read and overwrite the fragment's bank passbook camera Uri through one property
 * object tied to a single fragment instance, with get and set going straight to that field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookCameraUploadedUri, used by deleteCapturedFile
internal class DeleteCapturedFileBankPassbookCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns the field's current value, which is null when no Uri is set.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null clears the field, and any other value that is not a Uri throws ClassCastException.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookCameraUploadedUri =
            value as Uri?
    }
}
