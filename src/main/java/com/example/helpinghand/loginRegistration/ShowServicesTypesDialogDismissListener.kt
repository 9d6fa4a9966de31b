package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.view.View

// Click listener that dismisses the services types dialog.
internal class ShowServicesTypesDialogDismissListener(private val servicesTypesDialog : Dialog) : View.OnClickListener {
    /**
     * Any view this listener is attached to closes the dialog.
     */
    override fun onClick(v: View?) {
        servicesTypesDialog.dismiss()
    }
}
