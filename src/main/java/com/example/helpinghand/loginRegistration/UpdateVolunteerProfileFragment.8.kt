package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.webService.BroadcastInterface

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    lateinit var serviceTypesListObj: ArrayList<GetServiceTypesResponse.ServiceTypes>

    /**
     * Opens a dialog listing the service types grouped by category; saving appends the
     * checked types to the service types field.
     */
    private fun showServicesTypesDialog() {
        // An empty list is treated as the server not responding, and no dialog is built.
        if (serviceTypesListObj.size == 0) {
            Toast.makeText(
                context,
                resources.getString(R.string.server_not_responding),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val servicesTypesDialog: Dialog
        // From Lollipop on, the Material alert theme is used with the title bar removed. Older
        // devices get the default dialog.
        servicesTypesDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val theme =
                android.R.style.Theme_Material_Light_Dialog_Alert
            val dialog = Dialog(context!!, theme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog
        } else {
            Dialog(context!!)
        }
        servicesTypesDialog.setContentView(R.layout.services_types_dialog)
        val servicesTypesList =
            servicesTypesDialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        val backButton =
            servicesTypesDialog.findViewById<Button>(com.excel.helpinghand.R.id.backButton)
        val saveButton = servicesTypesDialog.findViewById<Button>(R.id.saveButton)
        // Groups stay expanded; clicks on a group header are consumed
        servicesTypesList.setOnGroupClickListener { _, _, _, _ -> true }
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Saving needs at least one checked type. Otherwise the dialog stays open.
                if (tempSelectedServiceTypesList.size == 0) {
                    Toast.makeText(
                        context!!,
                        resources.getString(R.string.select_services_types_alert),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
                servicesTypesDialog.dismiss()
                for (i in tempSelectedServiceTypesList.indices) {
                    // The first name is written bare and later ones are joined with ", ", so "A"
                    // then "B" gives "A, B". Earlier text is kept and extended.
                    if (selectedServiceTypes != null) {
                        selectedServiceTypes =
                            selectedServiceTypes + ", " + tempSelectedServiceTypesList[i]
                    } else {
                        selectedServiceTypes = tempSelectedServiceTypesList[i]
                    }
                    this@UpdateVolunteerProfileFragment.view!!
                        .findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                        .setText(selectedServiceTypes)
                }
            }
        })
        backButton.setOnClickListener { servicesTypesDialog.dismiss() }
        val childList = ArrayList<String>()
        val categoryList =
            java.util.HashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>()
        categoryList.clear()
        childList.clear()
        // Groups types by serviceCategoryName, keeping server order within each category.
        for (i in serviceTypesListObj.indices) {
            var encounterList = ArrayList<GetServiceTypesResponse.ServiceTypes>()
            if (categoryList.containsKey(serviceTypesListObj[i].serviceCategoryName)) {
                encounterList =
                    categoryList[serviceTypesListObj[i].serviceCategoryName]!!
                encounterList.add(serviceTypesListObj[i])
            } else {
                encounterList.add(serviceTypesListObj[i])
            }
            categoryList[serviceTypesListObj[i].serviceCategoryName] = encounterList
        }
        // Group order follows HashMap iteration, not server order. The adapter receives this same
        // list and map, so group positions index childList.
        for (entry in categoryList.entries) {
            childList.add(entry.key)
        }
        val servicesTypesAdapter = ServicesTypeAdapter(
            context!!, childList, categoryList
        )
        servicesTypesAdapter.setCheckboxClickListener(onChildClick)
        servicesTypesList.setAdapter(servicesTypesAdapter)
        // Runs after setAdapter. Because group clicks are consumed, every group stays expanded.
        for (i in childList.indices) {
            servicesTypesList.expandGroup(i)
        }
        // Only the back or save buttons close the dialog.
        servicesTypesDialog.setCancelable(false)
        servicesTypesDialog.show()
    }

    private val onChildClick = object : ServicesTypeAdapter.ClickListener {
        override fun childInformation(
            parentPosition: Int,
            parentObject: ArrayList<String>,
            parentArray: HashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>,
            position: Int,
            checkboxIsEnabled: Boolean
        ) {
            // Looks up the category name at parentPosition to get that group's types.
            val childObj = parentArray[parentObject[parentPosition]]
            if (!checkboxIsEnabled) {
                // Selection is keyed by serviceTypeName, so types with the same name in different
                // categories share one entry.
                if (tempSelectedServiceTypesList.contains(childObj!![position].serviceTypeName)) {
                    tempSelectedServiceTypesList.remove(childObj[position].serviceTypeName)
                }
                return
            }
            // Re-checking a name already present adds nothing, so the list holds no duplicates.
            if (!tempSelectedServiceTypesList.contains(childObj!![position].serviceTypeName)) {
                tempSelectedServiceTypesList.add(childObj[position].serviceTypeName)
            }
        }
    }

}
