package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.view.View

/**
 * Any click on the view closes the dialog given at construction.
 */
class ServicesTypesDialogDismissListener(private val servicesTypesDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        servicesTypesDialog.dismiss()
    }
}
