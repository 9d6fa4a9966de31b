/*
 * Fills each row of a caregiver list with one caregiver's first name, experience, education,
 * photo, age and gender. Rows are inflated from the layout resource id passed in as searchlayout,
 * and ViewHolder finds each child view once per inflated row so that onBindViewHolder only sets
 * values. Binding reads the list given to the constructor, and getItemCount reports its size.
 * Blank fields switch their text and divider views between shown and hidden, and a row without a
 * photo falls back to the default user picture.
 */
package com.example.helpinghand.patientOrSeniorCitizen.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetCareGiverResponse
import com.example.helpinghand.utils.Constants

import java.util.ArrayList

/**
 * The lint check is suppressed because the gender icons are loaded through
 * context.resources.getDrawable rather than a compat loader.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class CareGiversRecyclerAdapter(val context:Context, private var searchlayout: Int, private var list: ArrayList<GetCareGiverResponse.CareGiver>) : RecyclerView.Adapter<CareGiversRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewgroup.context).inflate(searchlayout, viewgroup, false)
        return ViewHolder(view)
    }

    var onClickServices:(()->Unit)?=null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.name.text=list[position].firstName



       // The experience text and its divider are hidden only when both years and months are null,
       // empty or "0", and shown again on a recycled row.
       if((list[position].experienceYears.isNullOrEmpty() || list[position].experienceYears=="0") && (list[position].experienceMonths.isNullOrEmpty() || list[position].experienceMonths=="0"))
       {
           holder.experienceTextView.visibility=View.GONE
           holder.viewLine1.visibility=View.GONE
       }
       else
       {
           holder.experienceTextView.visibility=View.VISIBLE
           holder.viewLine1.visibility=View.VISIBLE
       }

            // Only a null or empty month count is replaced with "0" and years are used as they
            // are, so years "2" with months "" shows "2.0 Experience".
            var expmonth = list[position].experienceMonths
            if (list[position].experienceMonths.isNullOrEmpty()) expmonth = "0"

            holder.experienceTextView.text = list[position].experienceYears +"."+ expmonth+ " Experience"




        holder.docEduTextView.text=list[position].education


            // A path with no http or https scheme is treated as relative and prefixed with
            // Constants.LMS_REPOSITORY_URL.
            if(list[position].photoPath.isNotEmpty())
            {
                //=============LOAD IMAGE FROM URL TO IMAGE VIEW BY MEANS OF GLIDE========
                if (!list[position].photoPath.contains("http://") && !list[position].photoPath.contains("https://"))
                {
                    // The full URL is written back into the list item, so a later bind of the same
                    // position finds the scheme and does not add the prefix twice.
                    list[position].photoPath=Constants.LMS_REPOSITORY_URL+list[position].photoPath
                }
                // Glide shows ic_user_pic while the image loads and also when the load fails, and
                // it crops the result to fill the view.
                Glide.with(context).load(list[position].photoPath)
                    .error(R.drawable.ic_user_pic)
                    .placeholder(R.drawable.ic_user_pic)
                    .centerCrop()

                    .into(holder.profileImage)
                //==================================================
            }
            else
            {
                // A recycled row drops the earlier caregiver's photo for the default picture.
                Glide.with(context).clear(holder.profileImage)
                holder.profileImage.setImageResource(R.drawable.ic_user_pic)
            }



            // A non-empty age is shown with " Years" appended, so "70" becomes "70 Years", while
            // an empty age hides the shared divider instead.
            if(list[position].age.isNotEmpty())
            {
                holder.ageTextView.text=list[position].age+" Years"
            }
            else
            {
                holder.viewLine.visibility=View.GONE
            }



            // A blank gender hides the divider before the gender section.
            if(list[position].gender.trim().isEmpty())
            {
                holder.viewLine.visibility=View.GONE
            }
            else
            {
                // Gender arrives as a code string: "1" binds Male with its icon and "0" binds
                // Female with its icon.
                if(list[position].gender=="1") {
                    holder.genderTextView.text = "Male"
                    holder.genderImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.colormale_icon
                        )
                    )
                }
                else if(list[position].gender=="0")
                {
                    holder.genderTextView.text="Female"
                    holder.genderImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.colorfemale_icon
                        )
                    )
                }
            }

    }

    /**
     * Each child view is looked up once per inflated row and kept here for reuse whenever the row
     * is bound again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var profileImage = view.findViewById<ImageView>(R.id.doctorsprofile_imageview)

        var name = view.findViewById<TextView>(R.id.careGiverName)

        var experienceTextView = view.findViewById<TextView>(R.id.experienceTextView)
        var ageTextView = view.findViewById<TextView>(R.id.ageTextView)
        var genderTextView = view.findViewById<TextView>(R.id.doctorsgenderTextView)
        var docEduTextView = view.findViewById<TextView>(R.id.docEduTextView)

        var nextImageView = view.findViewById<ImageView>(R.id.nextImageView)
        var genderImageView = view.findViewById<ImageView>(R.id.genderImageView)

        var viewLine=view.findViewById<View>(R.id.viewLine)
        var viewLine1=view.findViewById<View>(R.id.viewLine1)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
