/*
 * Binds the bankPassbookGalleryUloadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. It passes the superclass exactly the same class, name and signature
 * as IndividualCaregiverBankPassbookGalleryUriReference, so the two differ only in class name. get
 * and set cast the receiver to reach the field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound to one fragment; writes here replace bankPassbookGalleryUloadedUri for every reference
 * sharing that fragment.
 */
internal class IndividualCaregiverBankPassbookGalleryUriReferenceSecond(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "bankPassbookGalleryUloadedUri",
        "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
    }

    /**
     * Non-Uri values throw ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri = value as Uri?
    }
}
