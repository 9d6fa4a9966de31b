/*
 * Lists service types with the platform's simple spinner layouts, changing only the text. Both
 * view methods let ArrayAdapter inflate or reuse the row's TextView and then replace the item's
 * toString with its serviceName.
 */
package com.example.helpinghand.patientOrSeniorCitizen.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse

/**
 * Shows each service type by its name, in the spinner and in its drop-down.
 */
class ServiceTypesSpinnerAdapter(context: Context, private val serviceTypes: ArrayList<GetServiceTypesResponse.ServiceTypes>) :
    ArrayAdapter<GetServiceTypesResponse.ServiceTypes>(context, android.R.layout.simple_spinner_item, serviceTypes) {

    init {
        // Without this, ArrayAdapter would draw drop-down rows with the closed-spinner layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = serviceTypes[position].serviceName }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = serviceTypes[position].serviceName }
}
