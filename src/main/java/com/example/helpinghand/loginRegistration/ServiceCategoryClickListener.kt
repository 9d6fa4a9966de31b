/*
 * Click handler that opens a searchable service category picker for the fragment, or shows a toast
 * when no category list is loaded. It reads and writes the fragment's last-click time, category
 * list and spinner fields. Picks go to ServiceCategorySpinnerItemClickListener, which reaches the
 * fragment through this listener's fragment property.
 */
package com.example.helpinghand.loginRegistration

import android.os.SystemClock
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

internal class ServiceCategoryClickListener(val fragment: UpdateInstitutionCaregiver_ProfileFragment, val rootView: View) : View.OnClickListener {
    override fun onClick(view: View) {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000) return
        // The time is stored only after a click passes the check. For clicks at 4500 and 5000
        // elapsed ms, the second is dropped because 500 < 1000.
        fragment.mLastClickTime = SystemClock.elapsedRealtime().toInt()


        // Throws NullPointerException if the fragment has no context, for example after it is
        // detached.
        Constants.hideKeyboard(rootView, fragment.context ?: throw NullPointerException())
        if (fragment.serviceCategoryNamesList != null) {
            // A new dialog is built on every accepted click and replaces the one the fragment
            // held.
            fragment.serviceCategoryNamesSpinner =
                SpinnerDialog(
                    fragment.activity,
                    fragment.serviceCategoryNamesList,
                    "Select or Search Service Category",
                    R.style.DialogAnimations_SmileWindow,
                    "Close"
                )// With 	Animation
            fragment.serviceCategoryNamesSpinner.bindOnSpinerListener(
                ServiceCategorySpinnerItemClickListener(
                    this
                )
            )
            fragment.serviceCategoryNamesSpinner.setTitleColor(
                ContextCompat.getColor(
                    fragment.context ?: throw NullPointerException(),
                    R.color.colorPrimaryDark
                )
            )
            fragment.serviceCategoryNamesSpinner.setCloseColor(
                ContextCompat.getColor(
                    fragment.context ?: throw NullPointerException(),
                    R.color.colorPrimaryDark
                )
            )
            fragment.serviceCategoryNamesSpinner.showSpinerDialog()
        } else {
            // A null list is treated as the server not having answered.
            Toast.makeText(
                fragment.context,
                fragment.resources.getString(R.string.server_not_responding),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
