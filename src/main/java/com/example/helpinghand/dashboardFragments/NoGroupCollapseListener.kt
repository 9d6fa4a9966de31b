package com.example.helpinghand.dashboardFragments

import android.view.View
import android.widget.ExpandableListView

object NoGroupCollapseListener : ExpandableListView.OnGroupClickListener {
    /**
     * Every group click is consumed, so a tap never expands or collapses a group.
     */
    override fun onGroupClick(
            parent: ExpandableListView?,
            v: View?,
            groupPosition: Int,
            id: Long
    ): Boolean {
        // Return true so that onGroupCollapse will not be triggered
        return true
    }

}
