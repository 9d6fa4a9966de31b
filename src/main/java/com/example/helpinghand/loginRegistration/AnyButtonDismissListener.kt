/*
 * One shared listener that dismisses the dialog it is attached to, whichever of that dialog's
 * buttons is pressed.
 */
package com.example.helpinghand.loginRegistration

import android.content.DialogInterface

object AnyButtonDismissListener : DialogInterface.OnClickListener {
    /**
     * Any button closes the dialog; the button index i is ignored.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
