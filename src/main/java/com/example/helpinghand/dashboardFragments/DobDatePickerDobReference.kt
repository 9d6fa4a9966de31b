/*
 * Gives AddCandidate_Fragment's dob a mutable property reference bound to one fragment, so get and
 * set reach that fragment's field directly.
 */
package com.example.helpinghand.dashboardFragments

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class DobDatePickerDobReference(fragment: AddCandidate_Fragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AddCandidate_Fragment).dob
    }

    /**
     * Only a String may be stored; any other value, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as AddCandidate_Fragment).dob = value as String

    }

    override val name: String
        get() = "dob"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AddCandidate_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getDob()Ljava/lang/String;"
    }
}
