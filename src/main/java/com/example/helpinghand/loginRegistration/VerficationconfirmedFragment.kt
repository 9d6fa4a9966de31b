/*
 * Shows the screen after verification, where the user either edits their profile or goes on to the
 * dashboard. Both buttons first set Constants.isRegistered to false, then stop with a no-internet
 * dialog when offline. The update button swaps a profile-update fragment into the host activity's
 * R.id.frameloader. The continue button starts DashboardActivity with a "fragToBeLoaded" extra
 * worked out from Constants.userTypeId, then finishes the host activity. Types "1" and "2" share
 * one target, as do "3" and "4".
 */
package com.example.helpinghand.loginRegistration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

import android.widget.Button

class VerficationconfirmedFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.title = "VerficationconfirmedFragment"
        val rootview = inflater.inflate(R.layout.fragment_verficationconfirmed, container, false)


        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.updateProfileButton).setOnClickListener {
            Constants.isRegistered = false;
            // isRegistered is cleared before this check, so it stays false even when the tap is
            // stopped offline. context!! throws if the fragment is no longer attached.
            if (!Constants.internetConnectionAvailable(context!!)) {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                return@setOnClickListener;
            }
            // Open the profile update screen matching the user type
            when (Constants.userTypeId) {
                "1" -> {
                    // A userTypeId outside "1" to "7" matches no branch, so nothing is loaded.
                    loadFragment(UpdateSeniorCitizens_PatientProfileFragment())
                }
                "2" -> {
                    loadFragment(UpdateSeniorCitizens_PatientProfileFragment())
                }
                "3" -> {
                    loadFragment(UpdateHospitals_OldagehomeProfileFragment())
                }
                "4" -> {
                    loadFragment(UpdateHospitals_OldagehomeProfileFragment())
                }
                "5" -> {
                    loadFragment(UpdateIndividualCaregiver_ProfileFragment())
                }
                "6" -> {
                    loadFragment(UpdateInstitutionCaregiver_ProfileFragment())
                }
                "7" -> {
                    loadFragment(UpdateVolunteerProfileFragment())
                }
            }
        }

        view.findViewById<Button>(R.id.contiuneButton).setOnClickListener {
            Constants.isRegistered = false;
            if (!Constants.internetConnectionAvailable(context!!)) {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                return@setOnClickListener;
            }
            // The extra maps types onto fewer values. For example, "2" sends "1" and "4" sends
            // "3". An unknown type starts the dashboard with no extra at all.
            startActivity(Intent(context, DashboardActivity::class.java).run {
                when (Constants.userTypeId) {
                    "1" -> {
                        putExtra("fragToBeLoaded", "1")
                    }
                    "2" -> {
                        putExtra("fragToBeLoaded", "1")
                    }
                    "3" -> {
                        putExtra("fragToBeLoaded", "3")
                    }
                    "4" -> {
                        putExtra("fragToBeLoaded", "3")
                    }
                    "5" -> {
                        putExtra("fragToBeLoaded", "5")
                    }
                    "6" -> {
                        putExtra("fragToBeLoaded", "6")
                    }
                    "7" -> {
                        putExtra("fragToBeLoaded", "7")
                    }
                }
                // The block must end with the Intent itself, because the when expression yields no
                // Intent when no branch matches.
                this
            });
            // Finishing the host activity takes this screen out of the task, so Back from the
            // dashboard does not come back here.
            activity?.finish();
        }


    }

    /**
     * Replaces whatever is in the activity-level container, not a child container, and adds
     * nothing to the back stack. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state. activity!! throws if the fragment is detached.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = activity!!.supportFragmentManager
            .beginTransaction()
        transaction.replace(R.id.frameloader, fragment)
        transaction.commitAllowingStateLoss()
    }


}
