package com.example.helpinghand.loginRegistration

import android.view.View
import android.widget.ExpandableListView

private object ServicesTypesGroupClickListener : ExpandableListView.OnGroupClickListener {
    /**
     * Returning true marks the click handled, so groups keep their current expanded state.
     */
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // Disable default expand/collapse behavior
        return true
    }
}
