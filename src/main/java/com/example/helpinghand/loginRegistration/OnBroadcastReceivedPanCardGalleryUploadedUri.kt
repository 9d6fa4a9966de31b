/*
 * Exposes the fragment's PAN card gallery Uri to onBroadcastReceived as a property object that can
 * be read and reassigned. OnBroadcastReceivedPanCardGalleryUploadedUriSecond wraps the same field.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's panCardGalleryUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedPanCardGalleryUploadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "panCardGalleryUploadedUri",
        "getPanCardGalleryUploadedUri()Landroid/net/Uri;",
        0,
    ) {
    /**
     * Returns the live value, which may be null.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri
    }

    /**
     * Input that is neither null nor a Uri throws ClassCastException.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri =
            value as Uri?
    }
}
