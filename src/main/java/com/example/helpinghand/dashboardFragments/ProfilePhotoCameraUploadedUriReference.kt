/*
 * Binds AddCandidate_Fragment's profilePhotoCameraUploadedUri to a mutable property reference, so
 * get and set read and write that field on the given fragment, and name, owner and signature
 * identify it reflectively.
 */
package com.example.helpinghand.dashboardFragments

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ProfilePhotoCameraUploadedUriReference(fragment: AddCandidate_Fragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AddCandidate_Fragment).profilePhotoCameraUploadedUri
    }

    /**
     * The cast accepts only a Uri; anything else, null included, fails it.
     */
    override fun set(value: Any?) {
        (receiver as AddCandidate_Fragment).profilePhotoCameraUploadedUri = value as Uri

    }

    override val name: String
        get() = "profilePhotoCameraUploadedUri"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AddCandidate_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getProfilePhotoCameraUploadedUri()Landroid/net/Uri;"
    }
}
