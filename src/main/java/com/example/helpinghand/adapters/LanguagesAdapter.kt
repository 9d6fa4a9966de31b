/*
 * Gives a RecyclerView one row of the languagesknowntospeak layout for each entry in languages, so
 * the item count follows that list's size. Rows are inflated without being attached to the parent.
 * Binding sets nothing on a row.
 */
package com.example.helpinghand.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R

class LanguagesAdapter (var languagelist: Int, val languages: ArrayList<String>) : RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        lateinit var cancel_language: ImageView



        override fun onClick(v: View) {
            // layoutPosition is the row's place in the current layout, which can differ from the
            // adapter position while updates are pending.
            val position = layoutPosition

        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
      val view= LayoutInflater.from(viewGroup.context).inflate(R.layout.languagesknowntospeak,viewGroup,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

}
