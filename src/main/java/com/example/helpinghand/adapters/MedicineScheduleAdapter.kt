/*
 * Binds a list of MedicineModelClass entries to tablet cards in a RecyclerView and opens a status
 * popup when a card is tapped. onCreateViewHolder inflates the card, the ViewHolder looks up its
 * child views once, and onBindViewHolder copies the entry's name, timings, power, status and
 * volume into them. The card colour comes from a counter kept in Storage1, which is read before
 * each bind and advanced after it, so the colours follow the order in which binds happen rather
 * than the item position. A tap builds an AlertDialog from the tapped entry, and its submit and
 * close buttons restyle each other before dismissing it.
 */
package com.example.helpinghand.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.models.MedicineModelClass
import com.example.helpinghand.storage.Storage1

import java.util.ArrayList

/**
 * medicineschedule is read both when binding and when a card is clicked. colorList is indexed by
 * the Storage1 counter, which this class moves through 0, 1, 2 and back to 0, so indexes up to 2
 * are read when the counter starts within that range.
 */
class MedicineScheduleAdapter(
    var medicinelist: Int,
    val medicineschedule: ArrayList<MedicineModelClass>,
    var colorList: ArrayList<Int>,
) : RecyclerView.Adapter<MedicineScheduleAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
      return medicineschedule.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.tabletcardview,viewGroup,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       val tabletName = holder.tabletName
        val tablettimings = holder.tablettimings
        val tabletpower = holder.tabletpower
        val tabletstatus =holder.tabletstatus
        val tabletvolume = holder.tabletvolume
        val precaution_image = holder.precaution_image
         tabletName.text=medicineschedule[position].tablet_name
        tablettimings.text=medicineschedule[position].tablet_timings
        tabletpower.text =medicineschedule[position].tablet_power
        tabletstatus.text = medicineschedule[position].tablet_status
        // tablet_volume is converted with toString() before it is shown, unlike the other fields,
        // which are assigned directly.
        tabletvolume.text = medicineschedule[position].tablet_volume.toString()
        precaution_image.setImageResource(R.drawable.ic_tablet_icon)
        // cycle the card background through the first three colours
        holder.itemView.setBackgroundColor(colorList[Storage1.getColorInt()!!])
        // Counter trace: a bind that reads 2 resets it to 0, and one that reads 0 moves it to 1,
        // so three consecutive binds use colours 0, 1 and 2.
        if(Storage1.getColorInt()!=null&& Storage1.getColorInt()==2){
            Storage1.setColorInt(0)
        }
        else{
            Storage1.setColorInt(Storage1.getColorInt()!!+1)

        }
           }
    /**
     * The holder is inner so that its click handler can read the adapter's medicineschedule list.
     */
    inner class ViewHolder(view: View):RecyclerView.ViewHolder(view),View.OnClickListener{

       var tabletName: TextView = view.findViewById(R.id.tabletNameTextView)
        var tablettimings: TextView = view.findViewById(R.id.tablettimings_textview)
        var tabletstatus: TextView = view.findViewById(R.id.tabletstatus_textview)
        var tabletvolume: TextView = view.findViewById(R.id.precautionvolume_textview)
        var tabletpower: TextView = view.findViewById(R.id.tabletpower_textview)
        var precaution_image: ImageView = view.findViewById(R.id.precaution_imageview)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read when the click happens, so it matches the item currently shown
            // in this holder.
            val position = layoutPosition
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.medicinestatus_popup,null)
            val medicineName = view.findViewById<TextView>(R.id.medicineName_textview)
            medicineName.text=medicineschedule[position].tablet_name
            val medicineTime = view.findViewById<TextView>(R.id.timeTextView)
            medicineTime.text = medicineschedule[position].time
            val medicinePower = view.findViewById<TextView> (R.id.medicinepower_textview)
            medicinePower.text = medicineschedule[position].tablet_power
            val alert = AlertDialog.Builder(itemView.context).setView(view).create()
            alert.show()
            // With outside touches ignored, only the close or submit button dismisses the popup.
            alert.setCanceledOnTouchOutside(false)
            // Any open keyboard is hidden when the popup appears, and it is shown again only when
            // the reason field is tapped.
            val imm =itemView.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(itemView.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
            val submitButton = view.findViewById<Button>(R.id.submit_button)
            val closeButton =view.findViewById<Button>(R.id.closebutton)
            val reasonEditText = view.findViewById<EditText>(R.id.reason_edittext)
            reasonEditText.setOnClickListener {
                reasonEditText.setFocusable(true)
                reasonEditText.requestFocus()
                val imm = itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(reasonEditText,InputMethodManager.SHOW_IMPLICIT)
            }


            // Submit styles itself as active and close as inactive, shows a "Sent successfully"
            // dialog that only its OK button closes, then dismisses the popup.
            submitButton.setOnClickListener {
                submitButton.setBackgroundResource(R.drawable.upload_onclick_change)
                closeButton.setBackgroundResource(R.drawable.uploadrequireddocumentbuttons)
                submitButton.setTextColor(Color.WHITE)
                closeButton.setTextColor(Color.BLUE)
                val dialog = AlertDialog.Builder(itemView.context).create()
                dialog.setMessage("Sent successfully")
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"OK"){dialog,_->dialog.dismiss()}

                dialog.show()
                dialog.setCanceledOnTouchOutside(false)
                alert.dismiss()
            }
            // Close dismisses the popup first and then gives itself the active style and submit
            // the inactive one.
            closeButton.setOnClickListener {
                alert.dismiss()
                submitButton.setBackgroundResource(R.drawable.uploadrequireddocumentbuttons)
                closeButton.setBackgroundResource(R.drawable.upload_onclick_change)
                closeButton.setTextColor(Color.WHITE)
                submitButton.setTextColor(Color.BLUE)
            }
        }
    }
}
