/*
 * Gives read and write access to bankPassbookCameraUploadedUri of the single fragment passed in,
 * through the generic get and set of a bound property reference.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BankPassbookCameraUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "bankPassbookCameraUploadedUri",
        "getBankPassbookCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * The cast cannot fail, because the receiver is always the fragment given to the constructor.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri
    }

    /**
     * Null is accepted and stored; any non-Uri value throws and leaves the field as it was.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).bankPassbookCameraUploadedUri = value as Uri?
    }
}
