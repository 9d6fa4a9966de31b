/*
 * Provides a vertical list layout manager that asks a PaginationListener for more data as the user
 * scrolls down near the end of the list given through setList.
 */
package com.example.helpinghand.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomPaginationLinerLayoutManager : LinearLayoutManager {
    internal var listener: PaginationListener
    /**
     * Used only for its size. While it is null, no pagination requests are sent.
     */
    internal var list : List<*> ?= null

    constructor(context: Context, listener: PaginationListener) : super(context) {
        this.listener = listener
    }

    fun setList(list : List<*>) {
        this.list = list
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }

    /**
     * Scrolling is delegated first, and then the new last visible position is checked. Requests
     * are sent only for downward scrolls, when that position is 10 from the end or is the last
     * item. For example, a 30-item list triggers at position 20 or 29.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrollRange = super.scrollVerticallyBy(dy, recycler, state)

        val lastVisiblePosition = findLastVisibleItemPosition()

        if (list != null) {
            if (dy > 0) {
                if ((list!!.size - 10) == lastVisiblePosition || (list!!.size - 1) == lastVisiblePosition) {
                    listener.sendPaginationRequest(lastVisiblePosition)
                }
            }
        }
        return scrollRange

    }


}
