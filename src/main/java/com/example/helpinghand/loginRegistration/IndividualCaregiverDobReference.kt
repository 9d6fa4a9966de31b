/*
 * Binds dob, a nullable String on one UpdateIndividualCaregiver_ProfileFragment, as a mutable
 * property reference whose get and set cast the stored receiver to reach it.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Targets the same dob property as DobReference; bound to the same fragment, the two compare
 * equal.
 */
internal class IndividualCaregiverDobReference : MutablePropertyReference0Impl {
    /**
     * Takes only the fragment; the owner class, name and getter signature are fixed here.
     */
    constructor(
        fragment: UpdateIndividualCaregiver_ProfileFragment,
    ) : super(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "dob",
        "getDob()Ljava/lang/String;",
        0)

    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).dob
    }

    /**
     * Null is accepted; other types throw.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).dob = value as String?
    }
}
