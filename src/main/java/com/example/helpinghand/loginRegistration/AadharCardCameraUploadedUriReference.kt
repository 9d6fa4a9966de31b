/*
 * Exposes one fragment's aadharCardCameraUploadedUri as a bound, writable property reference, so
 * code holding only this object can read or replace that Uri on that fragment.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AadharCardCameraUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "aadharCardCameraUploadedUri",
        "getAadharCardCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the fragment's current value on every call, so a later change to the field shows up
     * here.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri
    }

    /**
     * A null value clears the field; a value that is not a Uri fails the cast with
     * ClassCastException before anything is written.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).aadharCardCameraUploadedUri = value as Uri?
    }
}
