/*
 * Closes the dialog it was constructed with, whichever view is clicked.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.app.Dialog
import android.view.View

internal class ShowServicesTypesDialogDismissListener(private val servicesTypesDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        servicesTypesDialog.dismiss()
    }
}
