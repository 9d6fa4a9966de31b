/*
 * Closes the dialog given at construction when its attached view is clicked.
 */
package com.example.helpinghand.dashboardFragments

import android.app.Dialog
import android.view.View

class DismissDialogOnClickListener(val servicesTypesDialog: Dialog): View.OnClickListener {
    override fun onClick(view: View?) {
        servicesTypesDialog.dismiss()
    }
}
