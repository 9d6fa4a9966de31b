/*
 * Singleton listener that dismisses its dialog for any button, since the index i goes unused.
 */
package com.example.helpinghand.loginRegistration

import android.content.DialogInterface

internal object ViewCreatedDismissListener : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }
}
