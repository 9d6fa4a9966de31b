/*
 * Closes the given dialog on any click of the view this listener is attached to.
 */
package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.view.View

class ServicesTypesDialogDismissListener(private val servicesTypesDialog: Dialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        servicesTypesDialog.dismiss()
    }
}
