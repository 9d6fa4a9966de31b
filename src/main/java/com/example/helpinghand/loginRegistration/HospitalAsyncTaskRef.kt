/*
 * Presents the asyncTask of one UpdateHospitals_OldagehomeProfileFragment as a bound mutable
 * property reference, so it can be read and replaced through the KMutableProperty0 interface.
 * getOwner, name and getSignature describe the property by hand and must all name this one field,
 * because reference equality compares them together with the bound fragment.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference bound to one fragment: get and set go straight to its asyncTask, so every read
 * sees the current task.
 */
internal class HospitalAsyncTaskRef(fragment: UpdateHospitals_OldagehomeProfileFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as UpdateHospitals_OldagehomeProfileFragment).asyncTask
    }

    /**
     * A value other than a DownloadsImage or null fails the cast, and the property stays
     * unchanged.
     */
    override fun set(value: Any?) {
        (receiver as UpdateHospitals_OldagehomeProfileFragment).asyncTask = value as UpdateHospitals_OldagehomeProfileFragment.DownloadsImage?
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            UpdateHospitals_OldagehomeProfileFragment::class.java
        )
    }

    override val name: String
        get() = "asyncTask"

    override fun getSignature(): String {
        // The $ is escaped so that Kotlin does not read $DownloadsImage as a string template,
        // which leaves the nested class name in the descriptor.
        return "getAsyncTask()Lcom/example/helpinghand/loginRegistration/UpdateHospitals_OldagehomeProfileFragment\$DownloadsImage;"
    }
}
