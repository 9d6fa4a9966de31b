/*
 * Shows service types grouped under category headers in an expandable list, with a checkbox per
 * service. Group rows come from listGroup, and each group's children are looked up in listChild by
 * the group's name, so every group name must have a map entry. Child checkboxes mirror each item's
 * isSelected flag. User toggles are passed, with the item and new state, to a listener that must
 * be set through setCheckboxClickListener before any checkbox is toggled. The adapter itself does
 * not change isSelected.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse

class ServicesTypeAdapter(
    private val mContext: Context,
    private val listGroup: List<String>,
    private val listChild: HashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>
) : BaseExpandableListAdapter() {

    interface ClickListener {
        fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean)
    }

    lateinit var clickListener: ClickListener

    override fun getGroupCount(): Int {
        return listGroup.size
    }

    /**
     * Throws a NullPointerException if the group's name has no entry in listChild.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return listChild[listGroup[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return listGroup[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        return listChild[listGroup[groupPosition]]!![childPosititon]
    }

    /**
     * IDs are plain positions, which is why hasStableIds reports false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val headerTitle = getGroup(groupPosition) as String
        var convertView = convertView
        // Row views are reused when the list supplies convertView, and inflated only when none is
        // given.
        if (convertView == null) {
            val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.category_item, null)
        }
        val groupHeader: TextView = convertView!!.findViewById(R.id.groupHeader)

        groupHeader.text = headerTitle
        return convertView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val childText = getChild(groupPosition, childPosition) as GetServiceTypesResponse.ServiceTypes
        var convertView = convertView
        if (convertView == null) {
            val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.services_name_items, null)
        }

        val serviceNameCheckBox: CheckBox = convertView!!.findViewById(R.id.serviceNameCheckBox)

        serviceNameCheckBox.text = childText.serviceName

        // Setting the checked state on a reused row can fire the listener still attached from that
        // row's previous item. The isPressed check below keeps such programmatic changes from
        // being reported.
        if (childText.isSelected) {
            serviceNameCheckBox.isChecked = true
        } else {
            serviceNameCheckBox.isChecked = false
        }

        // Only a change made by the user's touch reaches clickListener. If no listener was set,
        // this throws an UninitializedPropertyAccessException.
        serviceNameCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    clickListener.onItemClick(childText, true)
                } else {
                    clickListener.onItemClick(childText, false)
                }
            }
        }

        return convertView

    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun setCheckboxClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }
}
