/*
 * Shows the doctors list screen and sends its two interactions to other screens. onCreate fills
 * doctorslist with six fixed entries before any view exists, and onCreateView inflates the list
 * layout. onViewCreated then wires the back button and the list's row callback. Both routes go
 * through loadFragment, which swaps the content of frameloader2 and adds a back-stack entry so
 * Back returns here.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.models.DoctorslistModelClass
import com.example.helpinghand.patientOrSeniorCitizen.ServiceCategoryDetailFragment
import com.example.helpinghand.patientOrSeniorCitizen.adapter.CareGiversRecyclerAdapter

class DoctorsListFragment : Fragment() {

    /**
     * Starts empty and is replaced in onCreate, so it holds the six entries only after that call.
     */
    var doctorslist= ArrayList<DoctorslistModelClass>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each entry takes an icon resource followed by four display strings, in the constructor's
        // order.
        val dmc = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Aman Verma",
            "20 years of Experience","30 years old","Male")
        val dmc1 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Abhi","20 years of experience",
            "10 years old","Male")
        val dmc2 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Raj","2 years of experience",
            "10 years old","Male")
        val dmc3 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Akash","20 years of experience",
            "10 years old","Male")
        val dmc4 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Komal","10 years of experience",
            "10 years old","Male")
        val dmc5 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Kamal","12 years of experience",
            "10 years old","Male")

        // Replacing the list instead of appending keeps the count at six even if onCreate runs
        // again on this instance.
        doctorslist = ArrayList()
        doctorslist.add(dmc)
        doctorslist.add(dmc1)
        doctorslist.add(dmc2)
        doctorslist.add(dmc3)
        doctorslist.add(dmc4)
        doctorslist.add(dmc5)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An empty title clears whatever the previous screen left in the host activity's title
        // bar.
        activity?.setTitle("")
        // Inflate the layout for this fragment
        var view=inflater.inflate(R.layout.fragment_doctors_list, container, false)
        return view
    }

    // Method to load any Fragment
    private fun loadFragment(fragment: Fragment) {
        // The !! throws if the fragment is not attached; here it is reached only from click
        // listeners set in onViewCreated.
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameloader2, fragment)
        // A null back-stack name means Back simply pops this replacement.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            loadFragment(ServiceCategoryDetailFragment())
        }

        // Rows are laid out only once a layout manager is set; VERTICAL with reverseLayout false
        // stacks them top to bottom.
        requireView().findViewById<RecyclerView>(R.id.doctorsListRecyclerView).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        (requireView().findViewById<RecyclerView>(R.id.doctorsListRecyclerView).adapter as CareGiversRecyclerAdapter).onClickServices = {
            loadFragment(DoctorsProfileFragment())
        }
    }

}
