/*
 * Shows the patient import screen, underlines the template link and wires its three controls once
 * the view exists. The template link and the browse button each open a modal "Coming soon" dialog,
 * while the add-new-patient button swaps the dashboard container to the hospitals and old age home
 * screen through loadFragment.
 */
package com.example.helpinghand.dashboardFragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.example.helpinghand.R

class ImportPatientFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        activity?.setTitle("")
        var v: View = inflater.inflate(R.layout.fragment_import_patient, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning rather than or-ing the flags makes UNDERLINE_TEXT_FLAG the only paint flag on
        // this TextView.
        requireView().findViewById<TextView>(R.id.downloadTemplete).paintFlags = Paint.UNDERLINE_TEXT_FLAG;
        requireView().findViewById<TextView>(R.id.downloadTemplete).setOnClickListener{
            val dialog = android.app.AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                android.app.AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { di, which -> di.dismiss() }
            dialog.show()

            // This still takes effect after show: taps outside the dialog no longer dismiss it, so
            // it closes through the OK button or the back key.
            dialog.setCanceledOnTouchOutside(false);

        }

        requireView().findViewById<Button>(R.id.browseButton).setOnClickListener{
            val dialog = android.app.AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                android.app.AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { di, which -> di.dismiss() }
            dialog.show()

            dialog.setCanceledOnTouchOutside(false);

        }

        requireView().findViewById<Button>(R.id.addNewPatientImportButton).setOnClickListener{
            // A new instance is built on every tap, and loadFragment takes this screen out of the
            // container.
            loadFragment(HospitalsOldageHomeFragment())
        }

    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadFragment(fragment: Fragment) {
        // activity is null once the fragment is detached, and the !! below then throws
        // NullPointerException.
        val mainActivity = activity
//         create a FragmentManager
        val fm: FragmentManager = mainActivity!!.supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()

        // replace removes whatever fragment is currently in frameloader, and with no
        // addToBackStack call the back key does not return to this screen.
        ft.replace(R.id.frameloader, fragment)
        ft.commit() // save the changes
    }
}
