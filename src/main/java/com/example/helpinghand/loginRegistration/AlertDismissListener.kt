/*
 * Singleton dialog button listener that only dismisses the clicked dialog.
 */
package com.example.helpinghand.loginRegistration

import android.content.DialogInterface

object AlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
