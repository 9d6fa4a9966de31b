/*
 * A MutablePropertyReference0 bound to one UpdateVolunteerProfileFragment: get and set act on that
 * fragment's live asyncTask field at each call. name, owner and getSignature describe the property
 * to Kotlin reflection.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the fragment's asyncTask.
 */

internal class VolunteerAsyncTaskRef(receiver: UpdateVolunteerProfileFragment) : MutablePropertyReference0(receiver) {

    /**
     * Reads through the receiver cast, so the reference only works when bound to an
     * UpdateVolunteerProfileFragment.
     */
    override fun get(): Any? {
        return (receiver as UpdateVolunteerProfileFragment).asyncTask
    }

    /**
     * Null clears asyncTask; any value that is not a DownloadsImage throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as UpdateVolunteerProfileFragment).asyncTask = value as UpdateVolunteerProfileFragment.DownloadsImage?
    }

    /**
     * Has to equal the declared property name, the same property whose getter appears in
     * getSignature, since reflection identifies the property by both.
     */
    override val name: String
        get() = "asyncTask"

    /**
     * Reflection looks for the property within this class.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UpdateVolunteerProfileFragment::class.java)
    }

    /**
     * Nested-class descriptor; the $ is escaped so Kotlin keeps it literal rather than as a
     * template.
     */
    override fun getSignature(): String {
        return "getAsyncTask()Lcom/example/helpinghand/loginRegistration/UpdateVolunteerProfileFragment\$DownloadsImage;"
    }
}
