/*
 * A bound, writable property reference to one HospitalsOldageHomeFragment's progressDialog, of the
 * kind a ::progressDialog expression makes, so the dialog can be read and replaced through the
 * KMutableProperty0 interface.
 */
package com.example.helpinghand.dashboardFragments

import cn.pedant.SweetAlert.SweetAlertDialog
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to HospitalsOldageHomeFragment.progressDialog, read and written through the
 * wrapped fragment.
 */
internal class HospitalsOnPauseProgressDialogReference(fragment: HospitalsOldageHomeFragment) : MutablePropertyReference0(fragment) {
    /**
     * Reads through on every call, so it always gives the dialog set most recently.
     */
    override fun get(): Any? = (this.receiver as HospitalsOldageHomeFragment).progressDialog

    /**
     * Throws on null or on any value that is not a SweetAlertDialog.
     */
    override fun set(value: Any?) {
        (this.receiver as HospitalsOldageHomeFragment).progressDialog = value as SweetAlertDialog
    }

    override val name: String
        get() = "progressDialog"

    /**
     * The name and owner identify the property to reflection as
     * HospitalsOldageHomeFragment.progressDialog.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(HospitalsOldageHomeFragment::class.java)

    /**
     * Must match the getter's JVM signature if progressDialog's type changes.
     */
    override fun getSignature(): String = "getProgressDialog()Lcn/pedant/SweetAlert/SweetAlertDialog;"
}
