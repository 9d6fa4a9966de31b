/*
 * A second bound, mutable reference to one fragment's dob, built directly on
 * MutablePropertyReference0 with its own name, owner and signature overrides.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Targets the same dob property as SeniorCitizenDobRef, so a write through either one is seen by
 * both.
 */
internal class SeniorCitizenDobRefSecond(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).dob

    /**
     * Stores the value cast to String?; null is kept, and anything else throws ClassCastException.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).dob = value as String?
    }

    public override val name: String
        get() = "dob"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * Matches the getter of a String-typed dob.
     */
    public override fun getSignature(): String = "getDob()Ljava/lang/String;"
}
