/*
 * Binds to bankPassbookGalleryUloadedUri on one fragment, spelled exactly as the fragment declares
 * it, and passes get and set through to that property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BroadcastBankPassbookGalleryUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "bankPassbookGalleryUloadedUri",
        "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the field at call time rather than holding a value of its own.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
    }

    /**
     * Null clears the stored Uri; any non-Uri value throws before assignment.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri = value as Uri?
    }
}
