package com.example.helpinghand.loginRegistration

import android.view.View
import android.widget.ExpandableListView

// Consumes group clicks so the groups stay as they are
object ServicesTypesGroupClickListener : ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(
        parent: ExpandableListView?,
        view: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        // Returning true marks the click as handled, so tapping a group never expands or collapses
        // it.
        return true
    }
}
