/*
 * Second handle on the fragment's bank passbook gallery Uri alongside
 * OnBroadcastReceivedBankPassbookGalleryUloadedUri. Both wrap the same field, so a value written
 * through one is read back through the other.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's bankPassbookGalleryUloadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedBankPassbookGalleryUloadedUriReference (receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "bankPassbookGalleryUloadedUri",
        "getBankPassbookGalleryUloadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * Live read through the bound fragment.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri
    }

    /**
     * Null is a valid value and empties the field.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).bankPassbookGalleryUloadedUri =
            value as Uri?
    }
}
