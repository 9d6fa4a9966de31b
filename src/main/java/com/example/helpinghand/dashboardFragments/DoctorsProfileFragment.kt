/*
 * Backs the detail screen for one doctor. onCreate reads a position from Storage1 into pos and
 * builds the same six entries as the list screen, with shorter strings. onCreateView inflates the
 * detail layout, and loadFragment swaps frameloader2 with a back-stack entry, as the list screen
 * does.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.models.DoctorslistModelClass
import com.example.helpinghand.storage.Storage1

class DoctorsProfileFragment : Fragment() {

    /**
     * Null until onCreate assigns the value read from Storage1.
     */
    var pos: Int? = null
    var doctorslist= ArrayList<DoctorslistModelClass>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once per onCreate, so a later change in Storage1 is not seen by this instance.
        pos = Storage1.getDoctorsPosition()
        val dmc = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Aman Verma","20 years "
            ,"30 years","Male")
        val dmc1 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Abhi","20 years",
            "10 years","Male")
        val dmc2 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Raj","2 years",
            "10 years","Male")
        val dmc3 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Akash","20 years",
            "10 years","Male")
        val dmc4 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Komal","10 years",
            "10 years","Male")
        val dmc5 = DoctorslistModelClass(R.drawable.ic_face_black_24dp,"Kamal","12 years",
            "10 years","Male")

        // Entries are added in the same order as on the list screen, so position 2 means the third
        // entry on both screens.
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
        activity?.setTitle("")
        // Inflate the layout for this fragment
        var view=inflater.inflate(R.layout.activity_care_givers_detail, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // Method to load any Fragment
    private fun loadFragment(fragment: Fragment) {
        // Shares the list screen's container ID, so a replacement here swaps out this screen and
        // stacks another back entry.
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameloader2, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
