/*
 * Dismisses whichever dialog invokes it, so one instance serves every template dialog.
 */
package com.example.helpinghand.dashboardFragments

import android.content.DialogInterface

/**
 * Shared, stateless OK handler that closes the "Coming soon" template dialog.
 */
internal object TemplateDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
