/*
 * Exposes the fragment's bank passbook gallery Uri to onBroadcastReceived as a settable property
 * object, and the name string "bankPassbookGalleryUloadedUri" passed to the superclass names that
 * exact property.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookGalleryUloadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedBankPassbookGalleryUloadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookGalleryUloadedUri",
        "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * Returns the gallery Uri as currently held, or null.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
    }

    /**
     * Null clears the field, and other values that are not a Uri throw.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri =
            value as Uri?
    }
}
