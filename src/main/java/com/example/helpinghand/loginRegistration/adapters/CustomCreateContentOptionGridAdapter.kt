/*
 * Fills a list of option rows shown inside a Dialog, each row with an icon and a title taken from
 * itemsList. Tapping a row passes its adapter position to the ClickListener given through
 * setClickListener, then dismisses the dialog given to the constructor. Icons depend only on
 * position: a camera for the first row, a document for the second, and the layout's default for
 * the rest.
 */
package com.example.helpinghand.loginRegistration.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R

class CustomCreateContentOptionGridAdapter(context: Context, itemsList: ArrayList<String>, alert: Dialog) :
    RecyclerView.Adapter<CustomCreateContentOptionGridAdapter.ViewHolder>() {
    var itemsList: ArrayList<String>
    var context: Context;
    lateinit var optionClickListener : ClickListener;
    var alert: Dialog;
    init {
        this.itemsList = itemsList
        this.context = context;
        this.alert = alert;
    }
    /**
     * A null listener is ignored and the previous one is kept. If no listener is ever set, a tap
     * throws because optionClickListener is lateinit.
     */
    fun setClickListener(clickListener: ClickListener?) {
        if (clickListener != null) {
            this.optionClickListener = clickListener
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows from position 2 onward get no icon here. Because getItemViewType makes each
        // position its own view type, those rows never reuse a holder that already shows another
        // row's icon.
        if (position ==0) {
            holder.imgView.setImageResource(R.drawable.ic_camera_icon)
        }else if (position ==1) {
            holder.imgView.setImageResource(R.drawable.ic_doc_icon)
        }
        holder.create_content_pop_up_row_title.setText(itemsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var itemView =
            LayoutInflater.from(context).inflate(R.layout.create_content_pop_up, parent, false);
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Returning the position means RecyclerView treats every row as a separate view type and never
     * recycles a holder across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener{
        var imgView: ImageView
        var create_content_pop_up_row_title: TextView

        init {
            imgView = v.findViewById(R.id.create_content_pop_up_row_image) as ImageView
            create_content_pop_up_row_title =
                v.findViewById(R.id.create_content_pop_up_row_title) as TextView
            v.setOnClickListener(this)
        }


        override fun onClick(view: View) {
            // Passed on as is, including RecyclerView.NO_POSITION (-1) when the holder has no
            // current position.
            var pos: Int = getAdapterPosition();
            optionClickListener.onItemClick(pos);
            // The listener runs first, so it sees the tap before the dialog closes.
            alert.dismiss();
        }
    }

    interface ClickListener {
        fun onItemClick(position : Int)
    }

}
