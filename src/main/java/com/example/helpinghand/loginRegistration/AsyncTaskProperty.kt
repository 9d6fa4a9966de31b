/*
 * Bound mutable property reference to a fragment's asyncTask field. Code that holds only a
 * KMutableProperty can read or replace that field on the fragment passed to the constructor.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AsyncTaskProperty(fragment: UpdateInstitutionCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as UpdateInstitutionCaregiver_ProfileFragment).asyncTask

    /**
     * Accepts null; any value that is not a DownloadsImage fails the cast with a
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateInstitutionCaregiver_ProfileFragment).asyncTask = value as UpdateInstitutionCaregiver_ProfileFragment.DownloadsImage?
    }

    override val name: String
        get() = "asyncTask"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateInstitutionCaregiver_ProfileFragment::class.java)

    /**
     * JVM getter signature; together with name, it identifies the member when Kotlin reflection
     * resolves this reference.
     */
    override fun getSignature(): String =
        "getAsyncTask()Lcom/example/helpinghand/loginRegistration/UpdateInstitutionCaregiver_ProfileFragment\$DownloadsImage;"
}
