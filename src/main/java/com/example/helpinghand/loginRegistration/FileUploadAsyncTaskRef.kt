/*
 * Bound, writable reference to the fragment's asyncTask field, typed as its nested DownloadsImage,
 * so reference-based code can read or replace the fragment's current task.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class FileUploadAsyncTaskRef(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateIndividualCaregiver_ProfileFragment).asyncTask
    }

    override val name: String
        get() = "asyncTask"
    override fun getOwner(): KDeclarationContainer =
        UpdateIndividualCaregiver_ProfileFragment::class
    /**
     * The dollar sign is escaped because nested class names in JVM descriptors use a literal
     * dollar sign inside this Kotlin string.
     */
    override fun getSignature(): String =
        "getAsyncTask()Lcom/example/helpinghand/loginRegistration/UpdateIndividualCaregiver_ProfileFragment\$DownloadsImage;"

    /**
     * Null clears the task; any object that is not a DownloadsImage throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateIndividualCaregiver_ProfileFragment).asyncTask =
            value as UpdateIndividualCaregiver_ProfileFragment.DownloadsImage?
    }
}
