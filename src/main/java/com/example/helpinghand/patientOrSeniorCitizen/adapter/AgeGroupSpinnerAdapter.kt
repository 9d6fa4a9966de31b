/*
 * Lists age groups with the platform's simple spinner layouts and changes only the text. getView
 * and getDropDownView let ArrayAdapter inflate or reuse the TextView, then overwrite its text with
 * the item's displayName instead of the item's toString.
 */
package com.example.helpinghand.patientOrSeniorCitizen.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.example.helpinghand.retrofit.model.AgeGroupResponse

/**
 * Shows each age group by its display name, in the spinner and in its drop-down.
 */
class AgeGroupSpinnerAdapter(context: Context, private val ageGroups: ArrayList<AgeGroupResponse.AgeGroup>) :
    ArrayAdapter<AgeGroupResponse.AgeGroup>(context, android.R.layout.simple_spinner_item, ageGroups) {

    init {
        // Without this, the drop-down rows would reuse the closed-spinner layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = ageGroups[position].displayName }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = ageGroups[position].displayName }
}
