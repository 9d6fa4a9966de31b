/*
 * A hospital and old-age home profile editor that reuses OrganisationProfileFragment for the form,
 * the documents and the update, adding only the choice of organisation type. userTypeId reads
 * Constants.userTypeId on each access, so whatever the radio buttons leave there when the profile
 * is sent is what the base sees.
 */
package com.example.helpinghand.loginRegistration

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

/**
 * A hospital or old-age home completes and updates its profile: the organisation's form and
 * documents of OrganisationProfileFragment, and whether it is a hospital (user type 3) or an
 * old-age home (4). Its dashboard is fragToBeLoaded "3".
 */
class UpdateHospitals_OldagehomeProfileFragment :
    OrganisationProfileFragment(R.layout.fragment_update_hospitals_oldagehome_profile, "3") {
    var asyncTask: DownloadsImage? = null

    // set by the hospital / old-age home choice
    override val userTypeId: String get() = Constants.userTypeId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the listeners before the group is checked below, so that check reaches them
        // whenever it changes a button's state. The starting choice therefore goes through the
        // same listener as a tap.
        view.findViewById<RadioButton>(R.id.hospitalRadioButton).setOnCheckedChangeListener(HospitalCheckedListener)
        view.findViewById<RadioButton>(R.id.oldageHomeRadioButton).setOnCheckedChangeListener(OldageHomeCheckedListener)
        // The logged-in user's own type is chosen to begin with.
        view.findViewById<RadioGroup>(R.id.hospitalOrOldageHomeRadioGroup)
            .check(if (Constants.userTypeName == "Oldage Home") R.id.oldageHomeRadioButton else R.id.hospitalRadioButton)
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
