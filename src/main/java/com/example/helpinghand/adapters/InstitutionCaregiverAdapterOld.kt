/*
 * Shows caregivers as rows of the caregivers_list layout, filling name, experience, age, gender,
 * photo and a spacer for the row at each position. A tap on a row calls onClickServices. The
 * address, contact and profile buttons send the row's adapter position to listeners stored through
 * the three setters. Age is worked out from the date-of-birth string when the row is bound.
 * filterList swaps in a new list and redraws every row.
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
import com.example.helpinghand.retrofit.model.GetDashboardDetailsResponse
import com.example.helpinghand.utils.Constants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InstitutionCaregiverAdapterOld(
        val context: Context,
        private var caregiverList: ArrayList<GetDashboardDetailsResponse.InstitutionCareGivers>
) : RecyclerView.Adapter<InstitutionCaregiverAdapterOld.ViewHolder>() {
    /**
     * Called with no arguments, so the handler is not told which row was tapped.
     */
    var onClickServices: (() -> Unit)? = null
    private var addressClick: AddressClickListener? = null
    private var contactClick: ContactClickListener? = null
    private var profileClick: ProfileClickListener? = null

    /**
     * Views are looked up once per holder and reused each time a row is rebound.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var profileImage: ImageView
        var d_name: TextView
        var d_experience: TextView
        var d_age: TextView
        var d_gender: TextView
        var genderImageView: ImageView
        var alignmentView: View
        var caregiverAddressButton: Button
        var caregiverContactButton: Button
        var caregiverViewProfileButton: Button


        init {
            view.setOnClickListener(this)
            profileImage = view.findViewById(R.id.doctorsprofile_imageview)
            d_name = view.findViewById(R.id.careGiverName)
            d_experience = view.findViewById(R.id.experienceTextView)
            d_age = view.findViewById(R.id.ageTextView)
            d_gender = view.findViewById(R.id.doctorsgenderTextView)
            genderImageView = view.findViewById(R.id.genderImageView)
            alignmentView = view.findViewById(R.id.alignmentView)
            caregiverAddressButton = view.findViewById(R.id.caregiverAddressButton)
            caregiverContactButton = view.findViewById(R.id.caregiverContactButton)
            caregiverViewProfileButton = view.findViewById(R.id.caregiverViewProfileButton)

            // Each listener gets the whole row view, not the button, and adapterPosition, which is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            caregiverAddressButton.setOnClickListener {
                addressClick?.onItemClick(adapterPosition, view)
            }

            caregiverContactButton.setOnClickListener {
                contactClick?.onItemClick(adapterPosition, view)
            }

            caregiverViewProfileButton.setOnClickListener {
                profileClick?.onItemClick(adapterPosition, view)
            }
        }

        override fun onClick(v: View?) {
            onClickServices?.invoke()
        }
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewgroup.context)
                .inflate(R.layout.caregivers_list, viewgroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.d_name.text = caregiverList[position].caregiverName

        when {
            // An empty string hides the line. "5" shows as "5 years of Experience".
            caregiverList[position].experienceYears.isNotEmpty() -> {
                holder.d_experience.visibility = View.VISIBLE
                holder.d_experience.text = caregiverList[position].experienceYears + " years of Experience"
            }
            else -> {
                holder.d_experience.visibility = View.GONE
            }
        }

        when {
            // Ages under one year and unparseable dates both give "0" and hide the text. INVISIBLE
            // still keeps the space in the layout.
            getAge(caregiverList[position].dateOfBirth) != "0" -> {
                holder.d_age.visibility = View.VISIBLE
                holder.d_age.text = getAge(caregiverList[position].dateOfBirth) + " years old"
            }
            else -> {
                holder.d_age.visibility = View.INVISIBLE
            }
        }

        // A recycled row starts with no gender.
        holder.d_gender.text = ""
        holder.genderImageView.setImageDrawable(null)
        when {
            caregiverList[position].gender.trim().isNotEmpty() -> {
                // Only "1" and "0" are mapped. Any other non-empty code leaves the cleared text
                // and icon.
                if (caregiverList[position].gender == "1") {
                    holder.d_gender.text = "Male"
                    holder.genderImageView.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.colormale_icon))
                } else if (caregiverList[position].gender == "0") {
                    holder.d_gender.text = "Female"
                    holder.genderImageView.setImageDrawable( ContextCompat.getDrawable(context, R.drawable.colorfemale_icon))
                }
            }
        }

        if (caregiverList[position].photoPath.isNotEmpty()) {
            // The prefix is written back into the list item, so the next bind sees an absolute URL
            // and does not add it again.
            if (!caregiverList[position].photoPath.contains("http://") && !caregiverList[position].photoPath.contains("https://")) {
                caregiverList[position].photoPath = Constants.LMS_REPOSITORY_URL + caregiverList[position].photoPath
            }

            // The placeholder shows while loading, and the same image shows if the load fails.
            Glide.with(context)
                    .load(caregiverList[position].photoPath)
                    .placeholder(R.drawable.ic_user_pic)
                    .error(R.drawable.ic_user_pic)
                    .centerCrop()
                    .into(holder.profileImage)
        } else {
            // Clearing cancels a pending load for a recycled view, so an old photo cannot arrive
            // after the default image is set.
            Glide.with(context).clear(holder.profileImage)
            holder.profileImage.setImageResource(R.drawable.ic_user_pic)
        }

        // The last row keeps the spacer's space (INVISIBLE). Every other row drops it (GONE).
        if (position == caregiverList.size - 1) {
            holder.alignmentView.visibility = View.INVISIBLE
        } else {
            holder.alignmentView.visibility = View.GONE
        }
    }

    override fun getItemCount() = caregiverList.size

    interface AddressClickListener {
        fun onItemClick(position: Int, v: View)
    }

    interface ContactClickListener {
        fun onItemClick(position: Int, v: View)
    }

    interface ProfileClickListener {
        fun onItemClick(position: Int, v: View)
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
     * The pattern needs a full timestamp such as "03/15/1990 10:20:30 AM". Days are whole days
     * since that moment, and years are days divided by 365, rounded down. For example, 10,000 days
     * gives 27.
     */
    private fun getAge(dob: String): String {
        try {
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH)
            val date = simpleDateFormat.parse(dob)

            val today = Date()
            val diff: Long = today.time - date!!.time

            val days = (diff / DateUtils.DAY_IN_MILLIS).toInt()
            val years = days / 365

            return years.toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return "0"
    }

    /**
     * The adapter keeps the given list itself, so later changes to it show on the next bind.
     */
    fun filterList(searchedName: ArrayList<GetDashboardDetailsResponse.InstitutionCareGivers>) {
        this.caregiverList = searchedName
        notifyDataSetChanged()
    }

}
