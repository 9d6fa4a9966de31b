/*
 * Hosts the add or edit candidate screen inside the dashboard activity. onCreate hides the
 * activity's header, custom layout, bottom bar and home button, so the activity must already hold
 * views with those ids. onViewCreated then wires the back button and picks the header wording from
 * Constants.tempUserId. It also fills a ViewPager with one AddCandidate_Fragment tab through a
 * ViewPagerAdapter on the child fragment manager.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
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
class AddNewCandidateFragment : Fragment() {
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
        return inflater.inflate(R.layout.fragment_add_new_candidate, container, false)

    }

    /**
     * Swaps frameloader2 in the activity's fragment manager and adds the swap to the back stack,
     * so system back can return to this screen.
     */
    private fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction!!.replace(R.id.frameloader2, fragment)
        fragmentTransaction!!.addToBackStack(null)
        fragmentTransaction!!.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.addCandidateBackButton).
            setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // Leaving needs a connection; without one, an info dialog is shown instead.
                    // The !! makes this check throw when the fragment has no context.
                    if (context?.let { Constants.internetConnectionAvailable(it) }!!) {
                        loadFragment(InstitutionCaregiverFragment())
                    } else {
                        Constants.showNoInternetAvailableDialog(context!!,
                            resources.getString(R.string.info),
                            resources.getString(R.string.no_internet_connection)
                        )
                    }
                }
            })

        // Any non-empty tempUserId is treated as edit mode and changes only the header text; the
        // same form fragment is shown either way.
        if(!Constants.tempUserId.equals(""))
        {
            requireView().findViewById<TextView>(R.id.header_textview).setText("Edit Candidate")
        }
        // Built on childFragmentManager so the tab's fragment belongs to this fragment rather than
        // to the activity.
        val adapter =
            ViewPagerAdapter(childFragmentManager)

        adapter.addFragment(AddCandidate_Fragment(), "Add")

        requireView().findViewById<ViewPager>(R.id.viewPager).setAdapter(adapter)
        // Tabs are generated from the adapter's pages and titles, giving a single tab labelled
        // with the title passed to addFragment.
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(resources.getColor(R.color.tablayout_selected_color))
    }

}
