/*
 * Wraps the fragment's serviceTypesListObj in a bound mutable property reference, so anything
 * holding the reference reads and writes that list on the one fragment given at construction.
 */
package com.example.helpinghand.loginRegistration

import java.util.ArrayList
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class UpdateUserDetailsServiceTypesRef(fragment: UpdateSeniorCitizens_PatientProfileFragment) :
    MutablePropertyReference0Impl(
        fragment, UpdateSeniorCitizens_PatientProfileFragment::class.java,
        "serviceTypesListObj",
        "getServiceTypesListObj()Ljava/util/ArrayList;",
        0
    ) {
    override fun get(): Any? {
        return ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).serviceTypesListObj
    }

    /**
     * Null is stored as is; a value that is not an ArrayList fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        ((receiver) as UpdateSeniorCitizens_PatientProfileFragment).serviceTypesListObj =
            value as ArrayList<String>?
    }
}
