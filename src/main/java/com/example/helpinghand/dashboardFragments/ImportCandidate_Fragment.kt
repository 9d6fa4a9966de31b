/*
 * Shows the import screen with three actions. The underlined template link and the browse button
 * each open a modal "Coming soon" dialog. The import button replaces this screen with
 * InstitutionCaregiverFragment. Each tap builds a new dialog inside its click listener.
 */
package com.example.helpinghand.dashboardFragments

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.example.helpinghand.R

class ImportCandidate_Fragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.setTitle("")
        // Inflate the layout for this fragment
        var view=inflater.inflate(R.layout.fragment_import_candidate_, container, false)
        return view
    }

    // Method to load any Fragment
    private fun loadFragment(fragment: Fragment) {
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // This targets frameloader rather than frameloader2, so the host activity's layout must
        // contain that ID.
        fragmentTransaction.replace(R.id.frameloader, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setPaintFlags replaces all paint flags rather than adding one, so any other flags on
        // this text are cleared.
        requireView().findViewById<TextView>(R.id.downloadTemplete).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.downloadTemplete).setOnClickListener {
            // context!! throws if the fragment is detached. create() builds the dialog without
            // showing it, so the message and button are set before show().
            val alertDialog: AlertDialog = AlertDialog.Builder(context!!).create()
            alertDialog.setMessage("Coming soon")
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                TemplateDialogOkListener)
            alertDialog.show()
            // After this call, touches outside the dialog no longer dismiss it, leaving the OK
            // button or Back to close it.
            alertDialog.setCanceledOnTouchOutside(false)
        }
        requireView().findViewById<Button>(R.id.browseButton).setOnClickListener {
            // Same dialog as the template link, but with its own OK listener.
            val alertDialog: AlertDialog = AlertDialog.Builder(context!!).create()
            alertDialog.setMessage("Coming soon")
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                BrowseDialogOkListener)
            alertDialog.show()
            alertDialog.setCanceledOnTouchOutside(false)
        }
        requireView().findViewById<Button>(R.id.importButton).setOnClickListener {
            // Because of the back-stack entry, Back returns to this import screen.
            loadFragment(InstitutionCaregiverFragment())
        }
    }

}
