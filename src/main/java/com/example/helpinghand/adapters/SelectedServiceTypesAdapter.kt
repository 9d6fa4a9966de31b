/*
 * Shows the names of a user's selected services as a RecyclerView list, one row per item in
 * listObj. Each row inflates the selected_service layout and displays only the service name at its
 * position.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetUserProfileserviceDetailsList

class SelectedServiceTypesAdapter(val context: Context, var listObj: List<GetUserProfileserviceDetailsList>)
    : RecyclerView.Adapter<SelectedServiceTypesAdapter.ViewHolder>() {

    var onClickServices: (() -> Unit)? = null

    /**
     * Each holder registers itself as the click listener of its whole row view at construction.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        var selectedServiceName: TextView = view.findViewById(R.id.selectedServiceName)

        override fun onClick(v: View) {

        }

        init {
            view.setOnClickListener(this)
        }
    }

    /**
     * The count follows listObj directly, so assigning a new list changes the count seen on the
     * next layout pass.
     */
    override fun getItemCount(): Int {
        return listObj.size
    }

      override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val viewLayout = LayoutInflater.from(viewGroup.context).inflate(R.layout.selected_service, viewGroup,
            false)

        return ViewHolder(viewLayout)
      }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {

        // Binds the row by adapter position to that item's service name. No other field of the
        // item is shown.
        holder.selectedServiceName.text = listObj[pos].serviceName


       }
}
