/*
 * Turns one fragment's profilePhotoCameraUploadedUri into a bound, writable reference, with get
 * and set reading and writing that property directly.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProfilePhotoCameraUploadedUriReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "profilePhotoCameraUploadedUri",
        "getProfilePhotoCameraUploadedUri()Landroid/net/Uri;",
        0
    ) {
    /**
     * The value comes from the fragment on each call and may be null.
     */
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).profilePhotoCameraUploadedUri
    }

    /**
     * Null clears the photo Uri; a non-Uri argument throws and the previous value stays.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).profilePhotoCameraUploadedUri = value as Uri?
    }
}
