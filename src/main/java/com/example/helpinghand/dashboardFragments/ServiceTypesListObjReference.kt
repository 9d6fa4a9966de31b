/*
 * Binds AddCandidate_Fragment's serviceTypesListObj to a mutable property reference, so get and
 * set read and replace that list on the fragment given as receiver.
 */
package com.example.helpinghand.dashboardFragments

import java.util.ArrayList
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ServiceTypesListObjReference(fragment: AddCandidate_Fragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AddCandidate_Fragment).serviceTypesListObj
    }

    /**
     * Any ArrayList passes this cast, whatever its element type; other values, null included, fail
     * it.
     */
    override fun set(value: Any?) {
        (receiver as AddCandidate_Fragment).serviceTypesListObj = value as ArrayList<*>

    }

    override val name: String
        get() = "serviceTypesListObj"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AddCandidate_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getServiceTypesListObj()Ljava/util/ArrayList;"
    }
}
