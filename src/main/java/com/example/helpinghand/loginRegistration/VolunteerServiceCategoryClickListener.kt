/*
 * Handles clicks on the volunteer profile's service-category field and keeps all its state on the
 * fragment it is given. It reads and writes fragment.mLastClickTime, reads
 * serviceCategoryNamesList and stores the dialog it builds in serviceCategoryNamesSpinner. A
 * picked name is written into volunteerUpdateServiceCategoryEditText, which is looked up in the
 * fragment's view at the time of the pick. anchorView serves only to hide the keyboard. The
 * category names must be loaded on the fragment before the click; otherwise the user gets the
 * toast instead.
 */
package com.example.helpinghand.loginRegistration

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import `in`.galaxyofandroid.spinerdialog.OnSpinerItemClick
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

internal class VolunteerServiceCategoryClickListener(
    private val fragment: UpdateVolunteerProfileFragment,
    private val anchorView: View
) : View.OnClickListener {

    /**
     * Ignores clicks within 1000 ms of the last accepted one. Otherwise it opens a searchable
     * category dialog, or shows a toast when no names are loaded.
     */
    override fun onClick(view: View) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000) {
            // Example: the last accepted click was at 4500 ms and the new one comes at 5200 ms.
            // The gap of 700 is below 1000, so nothing happens; a click at 5600 ms would go
            // through.
            return
        }

        // Only accepted clicks update the timestamp, so rapid taps keep measuring from the first
        // one.
        fragment.mLastClickTime = SystemClock.elapsedRealtime().toInt()
        // context!! throws if the fragment is detached when the click arrives.
        Constants.hideKeyboard(anchorView, fragment.context!!)

        // Only null is caught here; an empty list still builds and shows a dialog.
        if (fragment.serviceCategoryNamesList != null) {
            // A new dialog is built on every accepted click and replaces the stored one.
            fragment.serviceCategoryNamesSpinner = SpinnerDialog(
                fragment.activity,
                fragment.serviceCategoryNamesList,
                "Select or Search Service Category",
                R.style.DialogAnimations_SmileWindow, "Close"
            ) // With 	Animation

            // Bound before the dialog is shown, so a pick made in it reaches this listener.
            fragment.serviceCategoryNamesSpinner!!.bindOnSpinerListener(object : OnSpinerItemClick {
                // Runs at pick time, and view!! throws if the fragment's view has been destroyed
                // by then.
                override fun onClick(
                    item: String,
                    position: Int
                ) {

                    // Both hint and text take the chosen name, so the hint still shows it if the
                    // text is cleared.
                    fragment.view!!.findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText)
                        .hint = item
                    fragment.view!!.findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText)
                        .setText(item)

                }
            })

            fragment.serviceCategoryNamesSpinner!!.setTitleColor(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.colorPrimaryDark
                )
            )
            fragment.serviceCategoryNamesSpinner!!.setCloseColor(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.colorPrimaryDark
                )
            )

            fragment.serviceCategoryNamesSpinner!!.showSpinerDialog()

        } else {
            // A null list is reported as the server not responding.
            Toast.makeText(
                fragment.context,
                fragment.resources.getString(R.string.server_not_responding),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
