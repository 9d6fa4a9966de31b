/*
 * Lets onBroadcastReceived read and replace the fragment's GST certificate gallery Uri through a
 * property object bound to one fragment instance.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's gstCertificateGalleryUloadedUri, used by onBroadcastReceived
internal class OnBroadcastReceivedGstCertificateGalleryUloadedUri(receiver: UpdateInstitutionCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        receiver,
        UpdateInstitutionCaregiver_ProfileFragment::class.java,
        "gstCertificateGalleryUloadedUri",
        "getGstCertificateGalleryUloadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * Returns null when no gallery Uri is set.
     */
    public override fun get(): Any? {
        return (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri
    }

    /**
     * The Uri? cast admits null, and anything else that is not a Uri throws ClassCastException.
     */
    public override fun set(value: Any?) {
        (boundReceiver as UpdateInstitutionCaregiver_ProfileFragment).gstCertificateGalleryUloadedUri =
            value as Uri?
    }
}
