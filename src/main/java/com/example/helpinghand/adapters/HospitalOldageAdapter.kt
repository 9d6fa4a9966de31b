/*
 * Binds a list of patients to rows that show name, age, first preferred service and photo. The
 * list is set with setList or filterList and read by position in onBindViewHolder. Each row holds
 * four buttons or labels. Each one forwards the clicked position and row view to its own listener
 * interface, which the host registers through a setter. getAge turns a date-of-birth string into
 * whole years for the age label.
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
import com.example.helpinghand.retrofit.model.GetPatientListResponse
import com.example.helpinghand.utils.Constants
import de.hdodenhof.circleimageview.CircleImageView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Creating HospitalOldageAdapter **/
class HospitalOldageAdapter(val context: Context) :
    RecyclerView.Adapter<HospitalOldageAdapter.ViewHolder>() {

    /**
     * Stays null until setList or filterList runs, and getItemCount reports 0 while it is null.
     */
    private var patientlist: List<GetPatientListResponse.PatientList>? = null
    private var clickListener: ClickListener? = null
    private var contactClick: ContactClickListener? = null
    private var profileClick: ProfileClickListener? = null
    private var showServiceTypesPopUp: ServiceTypesPop? = null
    var onClickServices: (() -> Unit)? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.hospital_oldage_items, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the list without notifying observers, so a caller swapping data on a visible list
     * must refresh it separately.
     */
    fun setList(patientlist: ArrayList<GetPatientListResponse.PatientList>) {
        this.patientlist = patientlist
    }

    override fun getItemCount(): Int {
        return if (patientlist == null) {
            0
        } else patientlist!!.size
    }

    /**
     * Swaps in the filtered list and redraws every row.
     */
    fun filterList(searchedName: ArrayList<GetPatientListResponse.PatientList>) {
        this.patientlist = searchedName
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        /** for hide View **/
        if (pos == (patientlist!!.size) - 1) {
            holder.alignmentView.visibility = View.INVISIBLE
        } else {
            holder.alignmentView.visibility = View.GONE
        }
        /** for get patient name **/
        holder.patientName.text = patientlist!![pos].patientName

        /** for get  patient age **/
        if (getAge(patientlist!![pos].dob) != "0") {
            holder.patientAgeTextView.visibility = View.VISIBLE
            holder.patientAgeTextView.text = getAge(patientlist!![pos].dob) + " years"
        } else {
            holder.patientAgeTextView.visibility = View.INVISIBLE
        }

        /** for get first patient service name  **/
        if (patientlist!![pos].servicePreferedCount.isNotEmpty() && patientlist!![pos].servicePreferedCount.toInt() > 1) {
            holder.serviceName.text = patientlist!![pos].firstServiceName + "..."
        } else {
            holder.serviceName.text = patientlist!![pos].firstServiceName
        }

        /** for get patient image  **/
        if (patientlist!![pos].patientPhotoPath.isNotEmpty()) {
            // A path without an http or https scheme is treated as relative and prefixed with
            // Constants.LMS_REPOSITORY_URL. The result is written back into the item, so a later
            // rebind sees the full URL and does not prefix it twice.
            if (!patientlist!![pos].patientPhotoPath.contains("http://")) {
                if (!patientlist!![pos].patientPhotoPath.contains("https://")) {
                    patientlist!![pos].patientPhotoPath =
                        Constants.LMS_REPOSITORY_URL + patientlist!![pos].patientPhotoPath
                }
            }
            // If loading fails, the row falls back to the default user picture.
            Glide.with(context).load(patientlist!![pos].patientPhotoPath)
                .error(R.drawable.ic_user_pic)
                .centerCrop()
                .into(holder.patientPhoto)
        } else {
            // A recycled row drops the photo of the patient it showed before.
            Glide.with(context).clear(holder.patientPhoto)
            holder.patientPhoto.setImageResource(R.drawable.ic_user_pic)
        }
    }

    /**
     * Listeners are attached once per holder. adapterPosition is read when the click happens, so a
     * recycled holder reports the row it shows now; a listener that was never set makes the click
     * do nothing.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var patientName: TextView = view.findViewById(R.id.patientName_Textview)
        var serviceName: TextView = view.findViewById(R.id.walkingAssistance_Textview)
        var patientAgeTextView: TextView = view.findViewById(R.id.patientAgeTextView)
        var patientProfile: Button = view.findViewById(R.id.viewProfileButton)
        var patientAddress: Button = view.findViewById(R.id.patientlistAddress_button)
        var patientContact: Button = view.findViewById(R.id.patientlistContact_button)
        var patientPhoto: CircleImageView = view.findViewById(R.id.patient_profileImageview)
        var alignmentView: View = view.findViewById(R.id.alignmentView)



        init {
            view.setOnClickListener(this)

            serviceName.setOnClickListener {
                showServiceTypesPopUp?.onItemClick(adapterPosition, view)
            }
            patientAddress.setOnClickListener {
                clickListener?.onItemClick(adapterPosition, view)
            }
            patientProfile.setOnClickListener {
                profileClick?.onItemClick(adapterPosition, view)
            }
            patientContact.setOnClickListener {
                contactClick?.onItemClick(adapterPosition, view)
            }
        }

        override fun onClick(v: View) {}

    }

    /**
     * Each setter replaces any listener registered before it; all four interfaces share the same
     * position-and-view callback.
     */
    fun setAddressClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onItemClick(position: Int, v: View)
    }

    fun setContactClickListener(clickListener: ContactClickListener) {
        this.contactClick = clickListener
    }

    interface ContactClickListener {
        fun onItemClick(position: Int, v: View)
    }

    fun setProfileClickListener(clickListener: ProfileClickListener) {
        this.profileClick = clickListener
    }

    interface ProfileClickListener {
        fun onItemClick(position: Int, v: View)
    }

    fun showServiceTypesPopUpClickListener(clickListener: ServiceTypesPop) {
        this.showServiceTypesPopUp = clickListener
    }

    interface ServiceTypesPop {
        fun onItemClick(position: Int, v: View)
    }

    /** GET AGE FUNCTION **/
    private fun getAge(DOB: String?): String {
        var age = "0"
        try {
            val format = SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH)
            val mDate = format.parse(DOB)
            val today: Date = Date()
            val diff: Long = today.time - mDate.time
            // Integer division drops any partial day before the division into years.
            val days: Int = (diff / DateUtils.DAY_IN_MILLIS).toInt()
            age = (days / 365).toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return age
    }
}
