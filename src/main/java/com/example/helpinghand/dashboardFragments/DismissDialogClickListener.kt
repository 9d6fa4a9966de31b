/*
 * A single shared listener that dismisses whichever dialog reports the click.
 */
package com.example.helpinghand.dashboardFragments

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
