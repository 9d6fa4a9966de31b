/*
 * Exposes AddCandidate_Fragment's progressDialog as a mutable property reference bound to one
 * fragment, letting reflective get and set reach that SweetAlertDialog field.
 */
package com.example.helpinghand.dashboardFragments

import cn.pedant.SweetAlert.SweetAlertDialog
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class ProgressDialogReference(fragment: AddCandidate_Fragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AddCandidate_Fragment).progressDialog
    }

    /**
     * Only a SweetAlertDialog may be stored; any other value, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as AddCandidate_Fragment).progressDialog = value as SweetAlertDialog

    }

    override val name: String
        get() = "progressDialog"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AddCandidate_Fragment::class.java)
    }

    /**
     * Getter descriptor naming the SweetAlertDialog return type.
     */
    override fun getSignature(): String {
        return "getProgressDialog()Lcn/pedant/SweetAlert/SweetAlertDialog;"
    }
}
