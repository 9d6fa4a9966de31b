/*
 * Binds one fragment's bankPassbookGalleryUloadedUri as a KMutableProperty0; the receiver given to
 * the constructor is the only fragment this reference reads or writes.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the fragment's bankPassbookGalleryUloadedUri.
internal class BankPassbookGalleryUploadedUriPropertyReference(receiver: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0Impl(
        receiver, UpdateHospitals_OldagehomeProfileFragment::class.java, "bankPassbookGalleryUloadedUri",
        "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;", 0
    ) {
    /**
     * Casts the receiver to the fragment and returns its Uri, possibly null.
     */
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).bankPassbookGalleryUloadedUri
    }

    /**
     * Null clears it; non-Uri values throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).bankPassbookGalleryUloadedUri = value as Uri?
    }
}
