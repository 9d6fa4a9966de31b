/*
 * Hosts the add or edit patient screen in the dashboard's frameloader2 container. Creating it
 * hides the activity's header, custom layout, bottom bar and home button, which assumes those
 * views exist in the activity layout. Once the view exists, the back button returns to
 * HospitalsOldageHomeFragment when online. A non-empty Constants.tempUserId relabels the header as
 * editing, and a one-page ViewPager shows AddPatientFragment under a tab.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.example.helpinghand.R
import com.example.helpinghand.adapters.ViewPagerAdapter
import com.example.helpinghand.utils.Constants
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/**
 * A simple [Fragment] subclass.
 */
class AddNewPatientFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
        activity!!.findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.GONE
        activity!!.findViewById<BottomAppBar>(R.id.bar).visibility = View.GONE

        var fab = activity!!.findViewById<FloatingActionButton>(R.id.home_option)
        fab.hide()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.title = "Loginpage"
        // Inflate the layout for this fragment


        return inflater.inflate(R.layout.fragment_add_new_patient, container, false)
    }

    /**
     * Replaces whatever frameloader2 shows and records the transaction on the back stack, so back
     * navigation can restore this fragment.
     */
    private fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction!!.replace(R.id.frameloader2, fragment)
        fragmentTransaction!!.addToBackStack(null)
        fragmentTransaction!!.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.addPatientBackButton).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Navigation is gated on connectivity; without it, an info dialog is shown and the
                // screen stays. A missing context makes the !! throw.
                if (context?.let { Constants.internetConnectionAvailable(it) }!!) {
                    loadFragment(HospitalsOldageHomeFragment())
                } else {
                    Constants.showNoInternetAvailableDialog(context!!,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        })

        // Only the header text differs between add and edit; whether tempUserId is empty decides
        // which.
        if(!Constants.tempUserId.equals(""))
        {
            requireView().findViewById<TextView>(R.id.header_textview).setText("Edit Patient")
        }

        // The child fragment manager ties the tab fragment's lifecycle to this fragment.
        val adapter =
            ViewPagerAdapter(childFragmentManager)

        adapter.addFragment(AddPatientFragment(), "Add")

        requireView().findViewById<ViewPager>(R.id.viewPager).setAdapter(adapter)
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // Colors the selected-tab underline with tablayout_selected_color, resolved through the
        // fragment's context.
        requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.tablayout_selected_color))

    }

}
