/*
 * Builds a service detail screen that paints the amount text with a vertical blue gradient, lets
 * the user open a dialog to add up to three language rows, opens the dashboard activity from a
 * back icon, and switches between male and female buttons. onCreate seeds the shared
 * languageslist, onCreateView inflates the layout, and onViewCreated wires every listener. The
 * language dialog is built anew and the list reset on each open, so rows from an earlier open are
 * not carried over. The gender choice is held only in the views' appearance.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.adapters.LanguagesAdapter
import com.example.helpinghand.loginRegistration.DashboardActivity

class ServiceCategoryDetailFragment:Fragment() {

    /**
     * The adapter is given this same list instance, so adding to it and calling
     * notifyDataSetChanged shows the new row without building a new adapter.
     */
    var languageslist: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN moves the window up to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The click handler clears the list before the dialog is built, so this entry never
        // reaches the dialog.
        languageslist.add("Languages")


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        activity?.title = ""
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_service_category_detail,container,false)
    }

    private fun loadFragment(fragment: Fragment) {

        val transaction =
            activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader2, fragment)
        // With the transaction on the back stack, pressing back undoes the replace and brings back
        // the previous fragment in frameloader2.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //For gradient coloring for that "amount" in the service detail page
        val textSize = requireView().findViewById<TextView>(R.id.amountForService).textSize
        val startColor = resources.getColor(R.color.gradient_top_blue)
        val endColor = resources.getColor(R.color.gradient_bottom_blue)
        // The gradient runs from y=0 to y=textSize, about one line of text: with textSize 48px the
        // top is startColor and the colour reaches endColor at 48px. CLAMP keeps endColor for
        // anything drawn below that.
        val gradient = LinearGradient(0f, 0f, 0f, textSize, startColor, endColor, Shader.TileMode.CLAMP)
        requireView().findViewById<TextView>(R.id.amountForService).paint.shader = gradient
        //End of that
//For Languages, shown as a list in an alert dialog

        requireView().findViewById<EditText>(R.id.languagesKnownToSpeak).setOnClickListener {
            // The field only opens the dialog, so the keyboard that tapping it may bring up is
            // hidden first.
            val inputManager = context?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )

            // Resetting to a single entry makes every open of the dialog start with one language
            // row.
            languageslist.clear()
            languageslist.add("languages")
            val inflateLanguageListview =
                LayoutInflater.from(context).inflate(R.layout.assistanceservice_languages, null)

            val languagesListview = inflateLanguageListview.findViewById<RecyclerView>(R.id.languages_listview)
            val cancelButton = inflateLanguageListview.findViewById<ImageButton>(R.id.cancel_button)
            val doneButton = inflateLanguageListview.findViewById<Button>(R.id.done_button)
            languagesListview.layoutManager = LinearLayoutManager(
                inflateLanguageListview.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The rows are built from languageslist, so its size sets how many language rows the
            // dialog shows.
            val languagesadapter = LanguagesAdapter(R.layout.languagesknowntospeak, languageslist)
            languagesListview.adapter = languagesadapter

            val alertDialog = AlertDialog.Builder(context)
                .setView(inflateLanguageListview)
                .create()

            inflateLanguageListview.findViewById<Button>(R.id.addLanguagesButton).setOnClickListener {
                // The list starts each open with one entry, so two clicks bring it to 3 rows; from
                // then on each click only shows the toast.
                if (languageslist.size!=3){
                    languageslist.add("languages")
                    languagesadapter.notifyDataSetChanged()
                }
                else
                {
                    Toast.makeText(context,"You can't add more than 3 languages", Toast.LENGTH_LONG).show()
                }

            }

            cancelButton.setOnClickListener {
                alertDialog.dismiss()
            }

            // Done shows a confirmation and closes the language dialog; this handler reads nothing
            // from the rows.
            doneButton.setOnClickListener {
                val alertSavedSuccessfully = AlertDialog.Builder(context).create()
                alertSavedSuccessfully.setMessage("Saved successfully")
                alertSavedSuccessfully.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss()
                })
                alertSavedSuccessfully.show()

                // Called after show(), so the confirmation can only be closed with its OK button,
                // not by tapping outside it.
                alertSavedSuccessfully.setCanceledOnTouchOutside(false)
                alertDialog.dismiss()
            }

            alertDialog.show()
            // Outside taps are ignored, so the dialog closes only through the cancel or done
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false)



        }
        //End of alert dialog for languages

        //End of languages functionality

        //For backbutton
        requireView().findViewById<ImageView>(R.id.assistanceServiceBackButton).setOnClickListener {

            // Starts a new DashboardActivity rather than popping this fragment off the back stack.
            val moveToSearchPage =
                Intent(context, DashboardActivity::class.java)
            startActivity(moveToSearchPage)
        }
        //End of back button

        //For whether it is for male or female
        requireView().findViewById<LinearLayout>(R.id.maleButton).setOnClickListener {

            // Selecting male highlights its layout, icon and text and sets the female ones back to
            // their plain look; the female handler below does the mirror image.
            requireView().findViewById<LinearLayout>(R.id.maleButton).setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<ImageView>(R.id.maleImage).setImageDrawable(resources.getDrawable(R.drawable.colormale_icon))
            requireView().findViewById<LinearLayout>(R.id.femaleButton).setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<ImageView>(R.id.femaleImg).setImageDrawable(resources.getDrawable(R.drawable.female_icon))
            requireView().findViewById<TextView>(R.id.maleTextView).setTextColor(resources.getColor(R.color.genderbutton_onclicktext))
            requireView().findViewById<TextView>(R.id.femaleTextView).setTextColor(resources.getColor(R.color.colorGray))
        }

        requireView().findViewById<LinearLayout>(R.id.femaleButton).setOnClickListener {

            requireView().findViewById<LinearLayout>(R.id.femaleButton).setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<ImageView>(R.id.femaleImg).setImageDrawable(resources.getDrawable(R.drawable.colorfemale_icon))
            requireView().findViewById<LinearLayout>(R.id.maleButton).setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<ImageView>(R.id.maleImage).setImageDrawable(resources.getDrawable(R.drawable.male_icon))
            requireView().findViewById<TextView>(R.id.femaleTextView).setTextColor(resources.getColor(R.color.genderbutton_onclicktext))
            requireView().findViewById<TextView>(R.id.maleTextView).setTextColor(resources.getColor(R.color.colorGray))

        }
        //End of that
    }

}
