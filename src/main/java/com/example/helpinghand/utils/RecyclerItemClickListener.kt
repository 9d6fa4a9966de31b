/*
 * Turns touches on a RecyclerView into item click and long-click callbacks by passing each
 * intercepted event through a GestureDetector and finding the child view under the touch point. A
 * null listener means no callbacks are made.
 */
package com.example.helpinghand.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(context: Context?, recyclerView: RecyclerView, private val mListener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {
    private val mGestureDetector: GestureDetector

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes onTouchEvent report true on the tap's up event, which is what
            // triggers onItemClick below.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            // Long presses are reported from the detector itself, using the press coordinates to
            // find the item.
            override fun onLongPress(e: MotionEvent) {
                val childView = recyclerView.findChildViewUnder(e.x, e.y)
                if (childView != null && mListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the view is not bound
                    // to an adapter item.
                    mListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView))
                }
            }
        })
    }

    /**
     * Always returns false, so the RecyclerView still scrolls and its children still get touches.
     * Clicks are only observed here, not consumed.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
