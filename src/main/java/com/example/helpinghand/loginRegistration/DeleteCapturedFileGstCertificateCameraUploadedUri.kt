/*
 * Gives deleteCapturedFile one object through which it can both read and reset the fragment's GST
 * certificate camera Uri, acting on the fragment passed to the constructor.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's gstCertificateCameraUploadedUri, used by deleteCapturedFile
internal class DeleteCapturedFileGstCertificateCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "gstCertificateCameraUploadedUri",
        "getGstCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * The cast always succeeds because the constructor accepts only this fragment type.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateCameraUploadedUri
    }

    /**
     * Passing null empties the field.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateCameraUploadedUri =
            value as Uri?
    }
}
