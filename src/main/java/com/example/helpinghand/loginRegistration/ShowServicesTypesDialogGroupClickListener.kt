/*
 * Stops taps on expandable list groups from changing the list.
 */
package com.example.helpinghand.loginRegistration

import android.view.View
import android.widget.ExpandableListView

internal object ShowServicesTypesDialogGroupClickListener : ExpandableListView.OnGroupClickListener {
    // Disabling the expandable list view items click functionality.
    override fun onGroupClick(parent: ExpandableListView?,
                              v: View?, groupPosition: Int,
                              id: Long): Boolean {
        // Returning true marks the click as handled, so the list skips its default expand or
        // collapse.
        return true
    }
}
