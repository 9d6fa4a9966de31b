/*
 * Another accessor over the fragment's PAN card gallery Uri that shares the field with
 * OnBroadcastReceivedPanCardGalleryUploadedUri, so either object reads what the other last wrote.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's panCardGalleryUploadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedPanCardGalleryUploadedUriSecond(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "panCardGalleryUploadedUri",
        "getPanCardGalleryUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Reads the bound fragment on each call and gives null when no Uri is set.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri
    }

    /**
     * Null clears the gallery Uri.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).panCardGalleryUploadedUri =
            value as Uri?
    }
}
