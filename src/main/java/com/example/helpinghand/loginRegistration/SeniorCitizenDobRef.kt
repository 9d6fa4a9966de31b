/*
 * Makes the date-of-birth string of one UpdateSeniorCitizens_PatientProfileFragment usable
 * wherever a mutable property reference is expected. It subclasses MutablePropertyReference0 and
 * so supplies the name, owner and getter signature through its own overrides.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the fragment's dob. get and set act on the fragment passed in.
 */
internal class SeniorCitizenDobRef(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Returns the fragment's current dob, null when none is set.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).dob

    /**
     * A non-String value fails the cast. Null is accepted and stored.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).dob = value as String?
    }

    public override val name: String
        get() = "dob"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * The JVM descriptor of a no-argument getter that returns String.
     */
    public override fun getSignature(): String = "getDob()Ljava/lang/String;"
}
