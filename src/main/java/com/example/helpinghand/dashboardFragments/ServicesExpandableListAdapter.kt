/*
 * Shows service categories as groups and, under each one, the service types whose
 * serviceCategoryID matches it, taken from two untyped lists the caller owns. The types are
 * filtered again on every count or child lookup, so changes to those lists, or to a type's
 * isSelected, show on the next redraw without rebuilding the adapter. A checkbox click writes
 * isSelected onto the shared type object and asks AddPatientFragment to redraw its selected
 * services.
 */
package com.example.helpinghand.dashboardFragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse

/**
 * The services dialog of AddPatientFragment: the service categories as groups, and under each the
 * service types of that category, whose checkbox marks them selected.
 */
class ServicesExpandableListAdapter(
    private val mContext: Context,
    private val serviceCategoriesList: ArrayList<Any?>,
    private val serviceTypesList: ArrayList<Any?>,
    private val fragment: AddPatientFragment
) : BaseExpandableListAdapter() {

    /**
     * Example: if the list holds five types and two carry this category's id, the group has two
     * children, in list order. Entries that are not ServiceTypes are ignored, and a group that is
     * not a ServiceCategory throws.
     */
    private fun getServiceTypes(groupPosition: Int): List<GetServiceTypesResponse.ServiceTypes> {
        val serviceCategory = getGroup(groupPosition) as GetServiceCategoryResponse.ServiceCategory
        return serviceTypesList.filterIsInstance<GetServiceTypesResponse.ServiceTypes>()
            .filter { it.serviceCategoryID == serviceCategory.serviceCategoryID }
    }

    override fun getGroupCount(): Int = serviceCategoriesList.size

    override fun getChildrenCount(groupPosition: Int): Int = getServiceTypes(groupPosition).size

    override fun getGroup(groupPosition: Int): Any? = serviceCategoriesList[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any? = getServiceTypes(groupPosition)[childPosition]

    /**
     * The ids are plain positions and are not stable, so they change whenever the lists change.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused, and their text is reset for each group.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.category_item, parent, false)
        val groupHeader: TextView = view.findViewById(R.id.groupHeader)
        groupHeader.text = (getGroup(groupPosition) as GetServiceCategoryResponse.ServiceCategory).serviceCategoryName
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val serviceType = getChild(groupPosition, childPosition) as GetServiceTypesResponse.ServiceTypes
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.services_name_items, parent, false)
        val serviceNameCheckBox: CheckBox = view.findViewById(R.id.serviceNameCheckBox)
        serviceNameCheckBox.text = serviceType.serviceName
        serviceNameCheckBox.isChecked = serviceType.isSelected
        // A click comes only from the user, so a recycled row's new state fires nothing
        serviceNameCheckBox.setOnClickListener {
            serviceType.isSelected = serviceNameCheckBox.isChecked
            // Lets the fragment refresh its summary after every tick or untick.
            fragment.showSelectedServices()
        }
        return view
    }
}
