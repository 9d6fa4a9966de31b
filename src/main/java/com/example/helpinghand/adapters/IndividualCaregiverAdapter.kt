/*
 * Shows a caregiver's patients in a RecyclerView, one row per entry of a list handed in through
 * setList. Binding fills each row with the patient's name, first service, an age computed from the
 * date of birth and a photo loaded with Glide, and treats the last row differently through its
 * alignment view. Taps on the medicine, contact and address buttons go to listeners the host
 * registers beforehand, along with the row's position.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetDashboardDetailsResponse
import com.example.helpinghand.utils.Constants
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IndividualCaregiverAdapter(val context: Context) : RecyclerView.Adapter<IndividualCaregiverAdapter.ViewHolder>() {

    /**
     * Null until setList runs, so getItemCount reports 0 and no binding happens; setList only
     * stores the reference, so the host must call a notify method for new data to show.
     */
    private var patientlist: ArrayList<GetDashboardDetailsResponse.CareGiverPatients>? = null
    interface MedicienClickListener {
        fun onItemClick(position: Int, v: View?)
    }
    interface AddressClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    interface ContactClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    private var medicineClick: MedicienClickListener? = null
    private var addressClick: AddressClickListener? = null
    private  var contactClick: ContactClickListener? = null
    /**
     * Invoked once for each view holder created, not for each bind, so it fires less often as rows
     * are recycled.
     */
    var onClickServices: (() -> Unit)? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.indivdiual_cg_patient_list, viewGroup, false)
        onClickServices?.invoke()
        return ViewHolder(v)
    }
    fun setList(patientlist: ArrayList<GetDashboardDetailsResponse.CareGiverPatients>) {
        this.patientlist = patientlist
    }
    override fun getItemCount(): Int {
        return patientlist?.size ?: 0
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var patientName: TextView = view.findViewById(R.id.patientName_Textview)
        var serviceType: TextView = view.findViewById(R.id.walkingAssistance_Textview)
        var patientAgeTextView: TextView = view.findViewById(R.id.patientAgeTextView)
        var location: Button = view.findViewById(R.id.patientAddressbutton)
        var dailpad: Button = view.findViewById(R.id.patientContactButton)
        var medicine: Button = view.findViewById(R.id.medicineButton)
        var alignmentView : View = view.findViewById(R.id.alignmentView)
        var patientPhoto : CircleImageView = view.findViewById(R.id.patient_profileImageview)

        init {
            view.setOnClickListener(this)
            // adapterPosition is read when the button is tapped, so it reflects the row's current
            // place and can be RecyclerView.NO_POSITION while the row is being removed; the
            // listener receives the whole row view rather than the button.
            medicine.setOnClickListener {v ->
                medicineClick?.onItemClick(adapterPosition,view)
            }
            dailpad.setOnClickListener {v ->
                contactClick?.onItemClick(adapterPosition,view)
            }
            location.setOnClickListener { v ->
                addressClick?.onItemClick(adapterPosition,view)
            }
        }
        override fun onClick(v: View) {}
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // The last row keeps its alignment view as INVISIBLE, which still takes up layout space,
        // while every other row uses GONE and takes none.
        if (pos == patientlist!!.size-1) {
            holder.alignmentView.visibility = View.INVISIBLE
        } else {
            holder.alignmentView.visibility = View.GONE
        }
        holder.patientName.text = patientlist!![pos].patientName
        holder.serviceType.text = patientlist!![pos].firstServiceName
        // Both a parse failure and an age under one year give "0", and either case hides the age
        // text.
        if(getAge(patientlist!![pos].dateOfBirth)!="0"){
            holder.patientAgeTextView.visibility = View.VISIBLE
            holder.patientAgeTextView.text =getAge(patientlist!![pos].dateOfBirth) + " years"
        }
        else{
            holder.patientAgeTextView.visibility = View.INVISIBLE
        }
        // Rows with an empty photo path skip Glide and show the default picture.
        if (!patientlist!![pos].patientPhotoPath.isEmpty()) {
            // Relative photo paths are resolved against the repository URL
            if (!patientlist!![pos].patientPhotoPath.contains("http://")) {
                if (!patientlist!![pos].patientPhotoPath.contains("https://")) {
                    // Writing the prefixed path back into the list item means a later rebind sees
                    // an absolute URL and does not add the prefix a second time.
                    patientlist!![pos].patientPhotoPath =  Constants.LMS_REPOSITORY_URL + patientlist!![pos].patientPhotoPath
                }
            }
            Glide.with(context)
                .load(patientlist!![pos].patientPhotoPath)
                .error(R.drawable.ic_user_pic)
                .centerCrop()
                .into(holder.patientPhoto)
        } else {
            // Clearing cancels any load still pending for this recycled holder, so another row's
            // photo cannot arrive after the default picture is set.
            Glide.with(context).clear(holder.patientPhoto)
            holder.patientPhoto.setImageResource(R.drawable.ic_user_pic)
        }
        if (pos == patientlist!!.size-1) {
            holder.alignmentView.visibility = View.INVISIBLE
        } else {
            holder.alignmentView.visibility = View.GONE
        }
    }
    fun setAddressClickListener( clickListener: AddressClickListener) {
        addressClick = clickListener
    }
    fun setContactClickListener( clickListener: ContactClickListener) {
        contactClick = clickListener
    }
    fun setMedicienClickListener( clickListener: MedicienClickListener) {
        medicineClick = clickListener
    }

    /**
     * Returns whole years as text, built from whole days between the date of birth and now,
     * divided by 365 with integer division. For example, 800 days gives 800 / 365 = 2.
     */
    private fun getAge(dob: String?): String {
        var diff = 1
        try {
            // The input must match this month/day/year pattern with a time and an AM/PM marker;
            // text in any other shape throws ParseException.
            val formatter: DateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH)
            val date: Date = formatter.parse(dob)
            val curr = Date()
            diff = ((curr.time - date.time) / DateUtils.DAY_IN_MILLIS).toInt() / 365
        } catch (e1: ParseException) {
            e1.printStackTrace()
            return "0"
        }
        return diff.toString()
    }
}
