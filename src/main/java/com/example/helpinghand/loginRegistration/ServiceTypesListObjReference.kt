/*
 * Turns the serviceTypesListObj property of an UpdateIndividualCaregiver_ProfileFragment into a
 * bound mutable property reference, sending reads and writes to that fragment.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// serviceTypesListObj
class ServiceTypesListObjReference(fragment: UpdateIndividualCaregiver_ProfileFragment) : MutablePropertyReference0(fragment) {
            override fun get() = (receiver as UpdateIndividualCaregiver_ProfileFragment).serviceTypesListObj
            /**
             * The cast checks only that value is an ArrayList, since element types are erased at
             * runtime, and null fails the cast.
             */
            override fun set(value: Any?) {
                (receiver as UpdateIndividualCaregiver_ProfileFragment).serviceTypesListObj = value as java.util.ArrayList<*>
            }
            override val name: String
                get() = "serviceTypesListObj"
            override fun getOwner(): KDeclarationContainer =
                Reflection.getOrCreateKotlinClass(UpdateIndividualCaregiver_ProfileFragment::class.java)
            override fun getSignature(): String = "getServiceTypesListObj()Ljava/util/ArrayList;"
        }
