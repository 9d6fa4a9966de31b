/*
 * Shows notification cards in a RecyclerView, each with a title, a description and an age in
 * minutes, and picks the card's accent drawable by matching the title. A tap on any card calls
 * onClickServices, which the owner assigns after construction. When it is null, taps do nothing.
 */
package com.example.helpinghand.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.models.NotificationModelClass

import java.util.ArrayList

class NotificationAdapter(var notificationlist: Int,val notifications: ArrayList<NotificationModelClass>) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.notificationcardview,viewGroup,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val title = holder.title
        val description = holder.description
        val timings = holder.timings
        val colorButton = holder.colorButton
        title.text = notifications[position].title
        description.text = notifications[position].description
        // The stored minutes are turned into text, so a timings value of 5 shows as "5 min ago".
        timings.text = notifications[position].timings.toString()+" min ago"
        // The title must match exactly, including case. When it matches none of the four, this
        // method leaves colorButton's background unchanged.
        if(notifications[position].title.equals("Messages")){
            colorButton.setBackgroundResource(R.drawable.notification_messagecurve)
        }
        if(notifications[position].title.equals("Payment Remainders")){
            colorButton.setBackgroundResource(R.drawable.notificationpaymentcurve)
        }
        if(notifications[position].title.equals("Service Promotions")){
            colorButton.setBackgroundResource(R.drawable.notificationservice_curve)
        }
        if(notifications[position].title.equals("Health Tips")){
            colorButton.setBackgroundResource(R.drawable.notificationhealthcurve)
        }

    }
    /**
     * This callback is shared by all cards and receives no position, so a handler cannot tell
     * which card was tapped.
     */
    var onClickServices: (() ->Unit)?=null

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
      var title: TextView = view.findViewById(R.id.notificationTitleTextView)
      var description: TextView = view.findViewById(R.id.notificationDescriptionTextView)
      var timings: TextView = view.findViewById(R.id.notificationTimingsTextView)
      var colorButton: Button = view.findViewById(R.id.colorButton)
      init {
          view.setOnClickListener(this)
      }

      override fun onClick(v: View) {
          // The ?. call skips the invocation when no callback is set.
          onClickServices?.invoke()
      }
    }
}
