package com.example.helpinghand.patientOrSeniorCitizen

import android.view.View
import android.widget.ExpandableListView

// Consumes group clicks so the default expand/collapse handling is skipped.
internal object ShowServicesTypesDialogGroupClickListener : ExpandableListView.OnGroupClickListener {
    /**
     * Returning true marks the click as handled, so tapping a group never expands or collapses it.
     */
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long) = true
}
