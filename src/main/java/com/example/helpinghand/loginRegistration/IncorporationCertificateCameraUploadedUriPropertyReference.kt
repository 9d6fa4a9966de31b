/*
 * Lets callers read and replace incorporationCertificateCameraUploadedUri on one specific fragment
 * through a KMutableProperty0 whose receiver is bound at construction.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's incorporationCertificateCameraUploadedUri.
internal class IncorporationCertificateCameraUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateHospitals_OldagehomeProfileFragment::class.java,
        "incorporationCertificateCameraUploadedUri",
        "getIncorporationCertificateCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Casts the receiver back to the fragment; the returned Uri may be null.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).incorporationCertificateCameraUploadedUri
    }

    /**
     * A null value clears the field; anything other than a Uri throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).incorporationCertificateCameraUploadedUri =
            value as Uri?
    }
}
