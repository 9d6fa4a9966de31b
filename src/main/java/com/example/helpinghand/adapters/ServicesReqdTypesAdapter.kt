/*
 * Supplies service type rows to a spinner-style view through an ArrayAdapter. Both the closed view
 * and the drop-down rows are built by createItemView, which inflates the given resource and sets
 * its langName text to the service name at that position. Because both view methods are
 * overridden, the base class's own text binding, with text view id 0, is not used.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse

class ServicesReqdTypesAdapter(
    private val mContext: Context,
    private val mResource: Int,
    objects: List<GetServiceTypesResponse.ServiceTypes>
) :
    ArrayAdapter<GetServiceTypesResponse.ServiceTypes>(mContext, mResource, 0, objects) {
    private val mInflater: LayoutInflater
    private val items: List<GetServiceTypesResponse.ServiceTypes>
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    /**
     * Inflates a new view on every call and ignores convertView, so rows are never recycled. The
     * layout passed as mResource must contain a TextView with id langName, or the text assignment
     * fails.
     */
    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = mInflater.inflate(mResource, parent, false)
        val langName = view.findViewById<TextView>(R.id.langName)

        val types = items[position]

        langName.text =  types.serviceName

        return view
    }

    /**
     * The inflater and item list are captured once at construction. Items are read by position
     * from this list rather than through getItem.
     */
    init {
        mInflater = LayoutInflater.from(mContext)
        items = objects
    }
}
