/*
 * Binds the bankPassbookCameraUploadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. The superclass constructor gets the fragment, its class, the name
 * and the getter signature, and get and set then cast the receiver to read or write the field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The receiver cast holds because the constructor only accepts an
 * UpdateIndividualCaregiver_ProfileFragment.
 */
internal class IndividualCaregiverBankPassbookCameraUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null is stored as is; non-Uri values throw.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri = value as Uri?
    }
}
