/*
 * When its button becomes checked, stores the old-age home user type id and name in the shared
 * Constants. Unchecking changes nothing.
 */
package com.example.helpinghand.loginRegistration

import android.widget.CompoundButton
import com.example.helpinghand.utils.Constants

object OldageHomeCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            Constants.userTypeId = "4"
            Constants.userTypeName = "Oldage Home"
        }
    }
}
