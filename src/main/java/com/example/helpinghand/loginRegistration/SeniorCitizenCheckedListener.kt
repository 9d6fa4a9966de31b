/*
 * Stores the senior citizen user type in the shared Constants whenever its button becomes checked.
 */
package com.example.helpinghand.loginRegistration

import android.widget.CompoundButton
import com.example.helpinghand.utils.Constants

internal object SeniorCitizenCheckedListener : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking changes nothing, so the last stored type stays in place.
        if (isChecked) {
            Constants.userTypeId = "2"
            Constants.userTypeName = "Senior Citizen"
        }
    }
}
