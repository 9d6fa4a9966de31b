/*
 * Stateless dialog button listener that dismisses the dialog for any button pressed.
 */
package com.example.helpinghand.loginRegistration

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
