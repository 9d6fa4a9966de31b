/*
 * Forwards reads and writes of bankPassbookCameraUploadedUri to the one fragment held as receiver,
 * so this object carries no copy of the Uri.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Also targeted by BankPassbookCameraUploadedUriReference and
 * IndividualCaregiverBankPassbookCameraUriReference, so all three read one field.
 */
internal class BroadcastBankPassbookCameraUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Casts the stored receiver back to the fragment type to reach its property.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null clears the field; a non-Uri argument throws ClassCastException and leaves the old Uri
     * in place.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri = value as Uri?
    }
}
