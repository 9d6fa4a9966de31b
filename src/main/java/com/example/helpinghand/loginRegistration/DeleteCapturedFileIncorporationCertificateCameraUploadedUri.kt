/*
 * Packs read and write access to the fragment's incorporation certificate camera Uri into one
 * property object, and the name and getter signature handed to the superclass say which property
 * it stands for.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's incorporationCertificateCameraUploadedUri, used by deleteCapturedFile
internal class DeleteCapturedFileIncorporationCertificateCameraUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "incorporationCertificateCameraUploadedUri",
        "getIncorporationCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the field at call time, not a saved copy.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateCameraUploadedUri
    }

    /**
     * Null is accepted and clears the stored Uri.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).incorporationCertificateCameraUploadedUri =
            value as Uri?
    }
}
