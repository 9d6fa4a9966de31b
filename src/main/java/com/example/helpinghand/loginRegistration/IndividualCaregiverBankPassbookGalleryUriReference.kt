/*
 * Binds the bankPassbookGalleryUloadedUri of one UpdateIndividualCaregiver_ProfileFragment as a
 * mutable property reference. The superclass constructor receives the fragment, its class, the
 * name and the getter signature. get and set cast the stored receiver to reach the field on every
 * call, so reads always see its current value.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Same property as BroadcastBankPassbookGalleryUriReference and
 * IndividualCaregiverBankPassbookGalleryUriReferenceSecond; with one fragment the three compare equal.
 */
internal class IndividualCaregiverBankPassbookGalleryUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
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
     * Anything but a Uri or null throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri = value as Uri?
    }
}
