/*
 * Dismisses whichever dialog invokes it, so one instance serves every browse dialog.
 */
package com.example.helpinghand.dashboardFragments

import android.content.DialogInterface

/**
 * Shared, stateless OK handler that closes the "Coming soon" browse dialog.
 */
internal object BrowseDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
