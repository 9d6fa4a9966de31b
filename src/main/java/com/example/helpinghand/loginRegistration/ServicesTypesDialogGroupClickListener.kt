package com.example.helpinghand.loginRegistration

import android.view.View
import android.widget.ExpandableListView

/**
 * It holds no state, so this one shared instance can serve every list it is set on.
 */
object ServicesTypesDialogGroupClickListener : ExpandableListView.OnGroupClickListener {
    // Consumes every group click, so groups are never expanded or collapsed by tapping
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        return true
    }
}
