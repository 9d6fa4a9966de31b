/*
 * Exposes ServiceCategoryDetailActivity's serviceTypesList as a MutablePropertyReference0 whose
 * get and set act on the activity passed in. set narrows the value to ArrayList and then, through
 * uncheckedCast, to the property's own type. A null value also throws, since the cast is to a
 * non-null ArrayList. name, owner and getSignature identify the property for Kotlin reflection.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import java.util.ArrayList

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to the serviceTypesList property of a ServiceCategoryDetailActivity.
internal class ServiceTypesListReference(activity: ServiceCategoryDetailActivity) :
    MutablePropertyReference0(activity) {
    /**
     * Reads the live property on the bound activity, not a copy taken at construction.
     */
    override fun get(): Any? = (receiver as ServiceCategoryDetailActivity).serviceTypesList
    /**
     * A value that is not an ArrayList throws ClassCastException. The element type is not checked.
     */
    override fun set(value: Any?) {
        (receiver as ServiceCategoryDetailActivity).serviceTypesList = uncheckedCast(
            (value as ArrayList<*>)
        )
    }

    /**
     * Must match the property whose getter getSignature names.
     */
    override val name: String
        get() = "serviceTypesList"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(
            ServiceCategoryDetailActivity::class.java
        )

    /**
     * JVM signature of the property's getter. It must match serviceTypesList's getter.
     */
    override fun getSignature(): String = "getServiceTypesList()Ljava/util/ArrayList;"
}

// Lets the already type-checked list be assigned to the activity's typed property.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
