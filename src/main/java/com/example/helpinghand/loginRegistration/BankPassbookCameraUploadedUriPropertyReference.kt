/*
 * Exposes bankPassbookCameraUploadedUri of one fixed fragment as a KMutableProperty0, with its
 * name and getter signature passed up for reflection.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's bankPassbookCameraUploadedUri.
internal class BankPassbookCameraUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads through the bound receiver and may return null.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null clears the Uri; a non-Uri value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).bankPassbookCameraUploadedUri = value as Uri?
    }
}
