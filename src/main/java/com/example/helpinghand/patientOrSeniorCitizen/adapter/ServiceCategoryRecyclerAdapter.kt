/*
 * Shows each service category as a row with its name and a badge holding the name's first two
 * characters, tinted by a color chosen from the name's first letter. Rows are inflated from the
 * layout id passed in as exploreassistance. onBindViewHolder sets both texts, then asks
 * getColorCodeForCharacter for a hex color and applies it to the badge's background.
 */
package com.example.helpinghand.patientOrSeniorCitizen.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse

import java.util.ArrayList

class ServiceCategoryRecyclerAdapter(var context:Context,var exploreassistance:Int,private val list: ArrayList<GetServiceCategoryResponse.ServiceCategory>) :RecyclerView.Adapter<ServiceCategoryRecyclerAdapter.ViewHolder>(){


    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewgroup.context).inflate(exploreassistance, viewgroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return list.size
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

       var servicecategory= list[position].serviceCategoryName

    // An empty name skips all binding, so servicecategory[0] below is never read from an empty
    // string.
    if(servicecategory.isNotEmpty())
    {
        holder.text.text=list[position].serviceCategoryName

        //====================GET THE FIRST TWO CHARACTER FROM SERICE NAME TO SET AS A ICON BY CALL GRADIENT DRAWABLE
        val servicenameshort=servicecategory.take(2)

    // take(2) keeps at most two characters: "Nursing" gives "Nu" and a one-letter name gives just
    // that letter.
    holder.shortNameTextView.text=servicenameshort
        //=============================================================================

        val colorcode=getColorCodeForCharacter(servicecategory[0])

        // The cast needs the badge's layout background to be a GradientDrawable; any other type
        // throws a ClassCastException.
        val gradientDrawable = holder.shortNameTextView.background as GradientDrawable
        gradientDrawable.setColor(Color.parseColor(colorcode))
    }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var shortNameTextView=view.findViewById<TextView>(R.id.serviceShortNameTextView)
        var text = view.findViewById<TextView>(R.id.service_type_textview)
        var alignmentView = view.findViewById<View>(R.id.alignmentView)
    }


    /**
     * Lowercasing first maps both cases to one color: 'N' becomes 'n' and returns "#de8628", while
     * digits, symbols and letters outside a to z get the red default.
     */
    fun getColorCodeForCharacter(firstCharacter: Char): String {
        //=========CONVERT INTO LOWER CASE=============
        //============GET COLOR BASED UPON THE FIRST LETTER OF SERVICE NAME
        // to set the icon color of the service category
        val lowerFirstCharacter = Character.toLowerCase(firstCharacter)

        val colorcode=when (lowerFirstCharacter) {
            'a', 'c','g', 'w' -> "#1E6FAF" // Blue
            'k', 'm', 'o', 'q' -> "#761687" // Purple
            'b', 'd', 'e', 'f','u','v','y' -> "#bdbd19" // Dark Yellow
            'i', 'j', 's','t' -> "#FF5722" // Orange
          'h','l', 'n', 'p', 'r','x', 'z' -> "#de8628" // Brown Yellow
            else -> "#FF3B30" // Red color for unknown characters
        }

        return colorcode
    }

}
