/*
 * Handles taps on AddCandidate_Fragment's service category field: taps within one second of the
 * last accepted one are ignored, the keyboard is hidden, and a searchable spinner of the
 * fragment's category names opens. Picking a name writes it into the field and asks the fragment
 * for that category's service types. With no names loaded, a short server-not-responding toast
 * appears instead.
 */
package com.example.helpinghand.dashboardFragments

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import android.os.SystemClock
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

class ServiceCategoryClickListener(private val fragment: AddCandidate_Fragment,val anchorView: View) :
    View.OnClickListener {

    override fun onClick(view: View) {
        //prevent accidental double clicks
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000) {
            // For example, a tap at 5600 ms after one accepted at 5000 ms differs by 600 and is
            // dropped.
            return
        }
        fragment.mLastClickTime = SystemClock.elapsedRealtime().toInt()
        //hide the app's keyboard(if visible)
        Constants.hideKeyboard(anchorView, fragment.context!!)

        //create a spinner dialog from the fetched service categories
        if (fragment.serviceCategoryNamesList != null) {
            // A new spinner is built on each accepted tap from the current names list.
            fragment.serviceCategoryNamesSpinner = SpinnerDialog(fragment.activity, fragment.serviceCategoryNamesList, "Select or Search Service Category",
                R.style.DialogAnimations_SmileWindow, "Close")
            fragment.serviceCategoryNamesSpinner.bindOnSpinerListener { item: String, position: Int ->
                fragment.requireView().findViewById<EditText>(R.id.addCaregiverServiceCategoryEditText).setText(item)
                fragment.requireView().findViewById<EditText>(R.id.addCaregiverServiceCategoryEditText).hint=item
                // The picked position indexes serviceCategoryListObj, so that list must stay in
                // the same order as serviceCategoryNamesList.
                fragment.getServiceTypesList(fragment.serviceCategoryListObj[position].serviceCategoryID)
            }
            fragment.serviceCategoryNamesSpinner.setTitleColor(
                ContextCompat.getColor(fragment.context!!,
                    R.color.colorPrimaryDark))
            fragment.serviceCategoryNamesSpinner.setCloseColor(
                ContextCompat.getColor(fragment.context!!,
                    R.color.colorPrimaryDark))
            fragment.serviceCategoryNamesSpinner.showSpinerDialog()
        } else {
            Toast.makeText(fragment.context, fragment.resources.getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
        }
    }
}
