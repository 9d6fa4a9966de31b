package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Same owner, name and signature as IndividualCaregiverDobReference, so both refer to the fragment's dob.
 */
internal class DobReference(fragment: UpdateIndividualCaregiver_ProfileFragment) :
    MutablePropertyReference0Impl(
        fragment,
        UpdateIndividualCaregiver_ProfileFragment::class.java,
        "dob",
        "getDob()Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? {
        return (this.receiver as UpdateIndividualCaregiver_ProfileFragment).dob
    }

    /**
     * Non-String values throw ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as UpdateIndividualCaregiver_ProfileFragment).dob = value as String?
    }
}
