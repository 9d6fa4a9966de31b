/*
 * Click listener that dismisses the dialog passed at construction whenever the view it is attached
 * to is clicked.
 */
package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.view.View

private class DismissServicesTypesDialogListener(private val servicesTypesDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        servicesTypesDialog.dismiss()
    }
}
