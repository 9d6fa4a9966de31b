/*
 * Builds the swipeable dashboard pages, one per subscribed caregiver entry in the given list, for
 * a ViewPager. instantiateItem inflates a page layout, fills it with the entry's service,
 * caregiver, dates, approval status and photo, and then adds it to the container. The inflated
 * page view is itself the key object returned to the pager, which is why isViewFromObject compares
 * by equality and destroyItem simply removes that view. No pager state is saved or restored, and
 * date strings are reformatted through getDateFormat before display.
 */
package com.example.helpinghand.adapters

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.SubscriptionResponse
import com.example.helpinghand.utils.Constants

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PatientOrSeniorDashboardPagerAdapter(private val context: Context, private val list: ArrayList<SubscriptionResponse.SubscribedCareGives>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Works because instantiateItem returned the page view itself as the key, so the key can be
     * cast back to a View and removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Runs for each page the pager needs. Views found here are filled from the entry at the same
     * position.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val myImageLayout: View = inflater.inflate(R.layout.patient_senior_citizen_dashboard_pager_layout, view, false)
        val profileImageView: ImageView = myImageLayout.findViewById(R.id.profileImageView)
        val serviceCategoryTextView: TextView = myImageLayout.findViewById(R.id.serviceCategoryTextView)
        val serviceTypeTextView: TextView = myImageLayout.findViewById(R.id.serviceTypeTextView)
        val caregiverNameTextView: TextView = myImageLayout.findViewById(R.id.careGiversNameTextView)
        val serviceEndDateTextView: TextView = myImageLayout.findViewById(R.id.serviceEndDateTextView)
        val statusValueTextView: TextView = myImageLayout.findViewById(R.id.statusValueTextView)
        val statusTextView: TextView = myImageLayout.findViewById(R.id.statusTextView)
        val serviceStDateValueTextView: TextView = myImageLayout.findViewById(R.id.serviceStDateValueTextView)

        val subscribedCaregiver = list[position]

        serviceCategoryTextView.text = subscribedCaregiver.serviceCategoryName
        serviceTypeTextView.text = subscribedCaregiver.serviceName
        caregiverNameTextView.text = subscribedCaregiver.caregiverName
        serviceStDateValueTextView.text = getDateFormat(subscribedCaregiver.startDate)
        serviceEndDateTextView.text = getDateFormat(subscribedCaregiver.endDate)

        // The status label and value are made visible only when a status string is present. With a
        // null or empty status this code leaves their visibility untouched.
        if(!subscribedCaregiver.approvalStatus.isNullOrEmpty()){
            statusTextView.visibility = View.VISIBLE
            statusValueTextView.visibility = View.VISIBLE
        }
        // Approval status codes: "0" waiting, "1" approved, "2" rejected
        if(subscribedCaregiver.approvalStatus == "0"){
            statusValueTextView.text = context.resources.getString(R.string.waiting_approval_text)
        }
        if(subscribedCaregiver.approvalStatus == "1"){
            statusValueTextView.text = context.resources.getString(R.string.approved_text)
        }
        if(subscribedCaregiver.approvalStatus == "2"){
            statusValueTextView.text = context.resources.getString(R.string.rejected_text)
        }

        if(!subscribedCaregiver.caregiverPhotoPath.isNullOrEmpty()) {
            if (!subscribedCaregiver.caregiverPhotoPath.contains("http://") && !subscribedCaregiver.caregiverPhotoPath.contains("https://")) {
                subscribedCaregiver.caregiverPhotoPath =
                    Constants.LMS_REPOSITORY_URL + subscribedCaregiver.caregiverPhotoPath
            }
            Glide.with(context).load(subscribedCaregiver.caregiverPhotoPath)
                .error(R.drawable.ic_user_pic).into(profileImageView)
        }

        // Inserting at index 0 puts the new page first among the container's children. The pager
        // tracks pages by the returned key, not by child order.
        view.addView(myImageLayout, 0)
        return myImageLayout
    }

    /**
     * Returning null means the pager keeps no adapter state across configuration changes. The
     * empty restoreState below matches this.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }

    /**
     * Parses a service timestamp in the "MM/dd/yyyy hh:mm:ss" pattern and reformats it as a day,
     * short month and year, dropping the time. For example, "03/15/2021 02:30:00" becomes "15 Mar
     * 2021". If the input does not parse, the stack trace is printed and the original string is
     * returned unchanged.
     */
    private fun getDateFormat(dateFormatFromService : String): String {

        val sdfInput =
            SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH)
        var sdfOutput =
            SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

        try {
            return sdfOutput.format(sdfInput.parse(dateFormatFromService))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateFormatFromService
    }
}
