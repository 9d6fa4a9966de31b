/*
 * Shows caregivers from the dashboard response as rows of the caregivers_list layout in a
 * RecyclerView. The caller supplies the list with setList or filterList and registers listeners.
 * onBindViewHolder fills each row's name, experience, age, gender, photo and spacer from the item
 * at that position. In each row, the address, contact and profile buttons pass the adapter
 * position and the row view to their listener. A tap elsewhere on the row calls onClickServices
 * with no position.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetDashboardDetailsResponse.InstitutionCareGivers
import com.example.helpinghand.utils.Constants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InstitutionCaregiverAdapter(val context: Context) :
    RecyclerView.Adapter<InstitutionCaregiverAdapter.ViewHolder>() {

    /**
     * Stays null until setList or filterList runs. getItemCount reports 0 until then, so the !!
     * reads in onBindViewHolder only run once a list is set.
     */
    private var caregiverList: List<InstitutionCareGivers>? = null
    /**
     * Called with no arguments for any tap on the row outside its buttons. While it is null, such
     * taps do nothing.
     */
    var onClickServices: (() -> Unit)? = null
    private var addressClick: AddressClickListener? = null
    private var contactClick: ContactClickListener? = null
    private var profileClick: ProfileClickListener? = null

    interface AddressClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    interface ContactClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    interface ProfileClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    fun setAddressClickListener(clickListener: AddressClickListener) {
        addressClick = clickListener
    }

    fun setContactClickListener(clickListener: ContactClickListener) {
        contactClick = clickListener
    }

    fun setProfileClickListener(clickListener: ProfileClickListener) {
        profileClick = clickListener
    }

    /**
     * Unlike filterList, this only swaps the reference and does not call notifyDataSetChanged, so
     * rows already on screen keep their old content.
     */
    fun setList(caregiverList: ArrayList<InstitutionCareGivers>) {
        this.caregiverList = caregiverList
    }

    override fun getItemCount(): Int {
        return caregiverList?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.caregivers_list, viewGroup, false)
        return ViewHolder(layoutView)
    }

    /**
     * Rows are recycled, so every branch below sets visibility or content in both directions.
     * Otherwise a value from an earlier item could stay on screen.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.d_name.text = caregiverList!![position].caregiverName
        if (caregiverList!![position].experienceYears.isNotEmpty()) {
            viewHolder.d_experience.visibility = View.VISIBLE
            viewHolder.d_experience.text = (caregiverList!![position].experienceYears
                    + " years of Experience")
        } else {
            viewHolder.d_experience.visibility = View.GONE
        }
        // getAge returns "0" both for an unparseable date and for anyone under one year old. In
        // either case the age view is INVISIBLE, so it keeps its layout space.
        if (getAge(caregiverList!![position].dateOfBirth) !="0"){
            viewHolder.d_age.visibility = View.VISIBLE
            viewHolder.d_age.text=getAge(caregiverList!![position].dateOfBirth)+" years"
        }else{
            viewHolder.d_age.visibility = View.INVISIBLE
        }

        val gender = caregiverList!![position].gender
        // A recycled row starts with no gender. Only "1" and "0" set the gender text and icon.
        viewHolder.d_gender.text = ""
        viewHolder.genderImageView.setImageDrawable(null)
        if (gender.trim().isNotEmpty()) {
            if (caregiverList!![position].gender == "1") {
                viewHolder.d_gender.text = "Male"
                viewHolder.genderImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.colormale_icon
                    )
                )
            } else if (caregiverList!![position].gender == "0") {
                viewHolder.d_gender.text = "Female"
                viewHolder.genderImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.colorfemale_icon
                    )
                )
            }
        }

        // An empty path skips Glide, and the row shows the default picture.
        if(caregiverList!![position].photoPath.isNotEmpty()) {
            // A path without a scheme gets Constants.LMS_REPOSITORY_URL prefixed. The result is
            // written back into the list item, so on later binds it already contains the scheme
            // and is not prefixed again.
            if (!caregiverList!![position].photoPath.contains("http://") &&
                !caregiverList!![position].photoPath.contains("https://")
            ) {
                caregiverList!![position].photoPath =
                    Constants.LMS_REPOSITORY_URL + caregiverList!![position].photoPath
            }
            // The same default picture shows while loading and when the load fails.
            Glide.with(context)
                .load(
                    caregiverList!![position].photoPath
                )
                .placeholder(R.drawable.ic_user_pic)
                .error( R.drawable.ic_user_pic)
                .centerCrop()
                .into(viewHolder.profileImage)
        } else {
            // Clearing cancels any load still pending for an earlier item on this recycled view,
            // so it cannot replace the default picture set next.
            Glide.with(context).clear(viewHolder.profileImage)
            viewHolder.profileImage.setImageResource(R.drawable.ic_user_pic)
        }
        // Only the final row's alignment view is INVISIBLE and still takes up layout space. In
        // every other row it is GONE.
        if (position == caregiverList!!.size - 1) {
            viewHolder.alignmentView.visibility = View.INVISIBLE
        } else {
            viewHolder.alignmentView.visibility = View.GONE
        }
    }

    /**
     * Declared inner so its click handlers can read the adapter's listener fields. Those fields
     * are read at tap time, so a listener set after binding still takes effect.
     */
    inner class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView),
        View.OnClickListener {
        var profileImage: ImageView = itemView.findViewById(R.id.doctorsprofile_imageview)
        var d_name: TextView = itemView.findViewById(R.id.careGiverName)
        var d_experience: TextView = itemView.findViewById(R.id.experienceTextView)
        var d_age: TextView = itemView.findViewById(R.id.ageTextView)
        var d_gender: TextView = itemView.findViewById(R.id.doctorsgenderTextView)
        var genderImageView: ImageView = itemView.findViewById(R.id.genderImageView)
        var alignmentView: View = itemView.findViewById(R.id.alignmentView)
        var caregiverAddressButton: Button = itemView.findViewById(R.id.caregiverAddressButton)
        var caregiverContactButton: Button = itemView.findViewById(R.id.caregiverContactButton)
        var caregiverViewProfileButton: Button = itemView.findViewById(R.id.caregiverViewProfileButton)

        override fun onClick(v: View) {
            onClickServices?.invoke()
        }

        init {
            itemView.setOnClickListener(this)
            // adapterPosition can be RecyclerView.NO_POSITION during a layout change and is passed
            // on unchecked. The view argument is the whole row, not the tapped button.
            caregiverAddressButton.setOnClickListener {
                if (addressClick != null) {
                    addressClick!!.onItemClick(adapterPosition, itemLayoutView)
                }
            }
            caregiverContactButton.setOnClickListener {
                if (contactClick != null) {
                    contactClick!!.onItemClick(adapterPosition, itemLayoutView)
                }
            }
            caregiverViewProfileButton.setOnClickListener {
                if (profileClick != null) {
                    profileClick!!.onItemClick(adapterPosition, itemLayoutView)
                }
            }
        }
    }

    // Age in whole years from the date of birth; "0" when the date can't be parsed
    private fun getAge(dob: String?): String {
        var years = "0"
        try {
            // Locale.ENGLISH lets the AM/PM marker parse whatever the device language, e.g.
            // "03/15/1990 10:00:00 AM".
            val format =
                SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH)
            val d1 = format.parse(dob)
            val today = Date().time
            // Whole days are divided by 365 and truncated, ignoring leap days. For example, 729
            // days gives 1, and 3650 days gives 10.
            val days = ((today - d1.time) / DateUtils.DAY_IN_MILLIS).toInt()
            val year = days / 365
            years = year.toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return years
    }

    /**
     * Replaces the list, usually with a filtered subset, and calls notifyDataSetChanged so every
     * visible row is rebound.
     */
    fun filterList(searchedName: ArrayList<InstitutionCareGivers>) {
        this.caregiverList = searchedName
        notifyDataSetChanged()
    }
}
