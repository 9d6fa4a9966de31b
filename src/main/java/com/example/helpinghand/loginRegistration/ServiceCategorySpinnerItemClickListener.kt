/*
 * Writes the category picked in the spinner dialog into the fragment's service category field, as
 * both its text and its hint.
 */
package com.example.helpinghand.loginRegistration

import android.widget.EditText

import com.example.helpinghand.R

import `in`.galaxyofandroid.spinerdialog.OnSpinerItemClick

internal class ServiceCategorySpinnerItemClickListener(private val clickListener: ServiceCategoryClickListener) : OnSpinerItemClick {
    override fun onClick(item: String, position: Int) {
        // view!! throws if the fragment's view is gone when the pick arrives.
        clickListener.fragment.view!!.findViewById<EditText>(R.id.institutionCaregiverUpdateServiceCategoryEditText).setText(item)
        clickListener.fragment.view!!.findViewById<EditText>(R.id.institutionCaregiverUpdateServiceCategoryEditText).hint =
            item
    }

}
