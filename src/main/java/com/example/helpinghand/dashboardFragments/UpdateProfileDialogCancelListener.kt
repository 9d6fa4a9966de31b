/*
 * Cancel handler for an update-profile SweetAlertDialog; the dialog is read from the shared ref at
 * click time, so the ref can be filled after this listener is built.
 */
package com.example.helpinghand.dashboardFragments

import cn.pedant.SweetAlert.SweetAlertDialog
import kotlin.jvm.internal.Ref

/**
 * Dismisses the dialog held in the shared ref, not necessarily the clicked one. It throws while
 * the ref is still null.
 */
internal class UpdateProfileDialogCancelListener(private val showAlertDialog: Ref.ObjectRef<SweetAlertDialog>) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(dialog: SweetAlertDialog) {
        (showAlertDialog.element ?: throw UninitializedPropertyAccessException("lateinit property showAlertDialog has not been initialized")).dismiss()
    }
}
