/*
 * Presents a screen where the user picks one of five account types before signing up, and stores
 * the choice in the shared Constants.userTypeId and Constants.userTypeName fields for later
 * screens to read. onCreateView inflates the layout and wires the hardware back key, then
 * onViewCreated looks up the buttons and attaches their click listeners once the view exists. Each
 * type button restyles all five buttons so only the chosen one has the blue background, white text
 * and click icon, and it switches the Next button's tag from "defocused" to "focused". Next
 * proceeds only after that tag has changed and a connection check passes, and then replaces this
 * screen in the frameloader container with the signup form.
 */
package com.example.helpinghand.loginRegistration

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

/**
 * Declares no fields. The selection is kept in the Next button's tag and in Constants, so each new
 * view starts with Next in its "defocused" state even if Constants still holds an earlier choice.
 */
class SignupTypesSelectionFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Runs before onViewCreated. It returns the inflated layout with attachToRoot false, so the
     * fragment manager attaches it to container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set only while the fragment is attached to an activity. When activity is
        // null the call is skipped.
        activity?.let {
            it.setTitle("SignupTypesSelectionFragment")
        }

        var view= inflater.inflate(R.layout.fragment_signupoption, container, false)
        // Called with the freshly inflated view before it is returned. context!! throws if the
        // fragment has no context at this point.
        Constants.hideKeyboard(view, context!!)
        // Key events go only to the focused view. The root must be focusable in touch mode and
        // must request focus, or the OnKeyListener below never sees the back key. If a child view
        // later takes focus, this listener stops receiving keys.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only the back key is handled. It acts on release (ACTION_UP), so one press
                // causes one navigation, and the matching ACTION_DOWN event falls through to the
                // final return false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                        // The login screen is then pushed with addToBackStack, so afterwards the
                        // stack holds only that one transaction.
                        fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        loadFragment(LoginpageFragment())
                        return true

                    }
                }
                // Reached for any other key and for the back key's down event. Returning false
                // leaves these events unconsumed.
                return false
            }
        })


        return view


    }

    /**
     * By this point requireView() returns the layout from onCreateView, so every findViewById
     * lookup below resolves against it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The on-screen back button loads the login screen without clearing the back stack first,
        // unlike the hardware back key above. It adds one more entry on top of whatever is already
        // stacked.
        requireView().findViewById<ImageButton>(R.id.signupoption_back_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                loadFragment(LoginpageFragment())
            }
        })
       // Tapping the empty layout area calls hideKeyboard. Here view is onViewCreated's parameter,
       // because the click parameter is named v.
       requireView().findViewById<ConstraintLayout>(R.id.signup_types_layout).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v:View?){
                Constants.hideKeyboard(view,context!!)

            }});
        // Initial Next state: invisible-style background, tag "defocused" and nextColor text. The
        // Next listener reads the tag as the "a type is selected" flag. Each type listener sets it
        // to "focused", and nothing here sets it back.
        requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.signupinvisiblebutton)
        requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("defocused")
        requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.nextColor))
        requireView().findViewById<Button>(R.id.nextButtonSignUp).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){

                // The tag is compared by equals against "defocused". Before any type is tapped, a
                // Next tap does nothing. After, for example, Volunteer is tapped, the tag is
                // "focused" and the flow goes on to the connection check.
                if(!requireView().findViewById<Button>(R.id.nextButtonSignUp).getTag().equals("defocused")) {
                    // With no connection, a dialog built from the Opps_text title and the
                    // no_internet_connection message is shown, and the user stays on this screen
                    // with the selection kept.
                    if(Constants.internetConnectionAvailable(context!!)) {

                        // Goes through loadFragmentSignUp, which adds no back-stack entry, so this
                        // selection screen is replaced rather than stacked beneath the form.
                        loadFragmentSignUp(SignupFragment());
                    }
                    else{
                        Constants.showNoInternetAvailableDialog(context!!,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.no_internet_connection))

                    }
                }

            }
        })
        // The five type listeners follow the same pattern. First they clear the left compound
        // drawable on all five buttons (0 means no drawable) and put click_icon on the tapped one.
        // Then they give the tapped one signupbluebutton and the rest roundedtextview. Finally
        // they switch Next to roundedbutton, tag "focused" and whiteColor text.
        requireView().findViewById<Button>(R.id.seniorCitizensButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.click_icon,0,0, 0)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.volunteerButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0) 
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setBackgroundResource(R.drawable.signupbluebutton)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.volunteerButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.roundedbutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("focused")
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.whiteColor))

                // Each listener overwrites both shared fields, so the last tapped type wins.
                // Tapping Senior Citizen and then Volunteer leaves "7" and "Volunteer".
                Constants.userTypeId = "1"
                Constants.userTypeName = "Senior Citizen"
                // Text colors mirror the backgrounds: white on the selected blue button, black on
                // the other four.
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setTextColor(Color.WHITE)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.volunteerButton).setTextColor(Color.BLACK)
            }
        })
        // Same steps as the senior listener. Here the hospitals_oldagehome button gets the icon
        // and blue background, and the fields are set to "3" and "Hospital".
        requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.click_icon,0,0, 0)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.volunteerButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0) 
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setBackgroundResource(R.drawable.signupbluebutton)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.volunteerButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.roundedbutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("focused")
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.whiteColor))

                // userTypeId and userTypeName are written as a pair in every listener. Changing
                // one value here without the other leaves later screens with a mismatched id and
                // name.
                Constants.userTypeId = "3"
                Constants.userTypeName = "Hospital"
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setTextColor(Color.WHITE)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.volunteerButton).setTextColor(Color.BLACK)
            }
        })
        // Same steps, this time for institutionCaregiverButton, which records "6" with
        // "Institutional Caregiver".
        requireView().findViewById<Button>(R.id.institutionCaregiverButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.click_icon,0,0, 0)
                requireView().findViewById<Button>(R.id.volunteerButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0) 
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setBackgroundResource(R.drawable.signupbluebutton)
                requireView().findViewById<Button>(R.id.volunteerButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.roundedbutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("focused")
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.whiteColor))

                Constants.userTypeId = "6"
                Constants.userTypeName = "Institutional Caregiver"
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setTextColor(Color.WHITE)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.volunteerButton).setTextColor(Color.BLACK)
            }
        })
        // Same steps for individualCareGiverButton, which records "5" with "Individual Caregiver".
        requireView().findViewById<Button>(R.id.individualCareGiverButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.click_icon,0,0, 0)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.volunteerButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0) 
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setBackgroundResource(R.drawable.signupbluebutton)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.volunteerButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.roundedbutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("focused")
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.whiteColor))
                // Unlike the other listeners, there is no blank line before these assignments, but
                // the order of steps is the same.
                Constants.userTypeId = "5"
                Constants.userTypeName = "Individual Caregiver"
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setTextColor(Color.WHITE)
                requireView().findViewById<Button>(R.id.volunteerButton).setTextColor(Color.BLACK)
            }
        })
        // Same steps for volunteerButton, which records "7" with "Volunteer".
        requireView().findViewById<Button>(R.id.volunteerButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View?){
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0)
                requireView().findViewById<Button>(R.id.volunteerButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.click_icon,0,0, 0) 
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setBackgroundResource(R.drawable.roundedtextview)
                requireView().findViewById<Button>(R.id.volunteerButton).setBackgroundResource(R.drawable.signupbluebutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setBackgroundResource(R.drawable.roundedbutton)
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTag("focused")
                requireView().findViewById<Button>(R.id.nextButtonSignUp).setTextColor(resources.getColor(R.color.whiteColor))

                Constants.userTypeId = "7"
                Constants.userTypeName = "Volunteer"
                requireView().findViewById<Button>(R.id.seniorCitizensButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.hospitals_oldagehome_button).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.institutionCaregiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.individualCareGiverButton).setTextColor(Color.BLACK)
                requireView().findViewById<Button>(R.id.volunteerButton).setTextColor(Color.WHITE)
            }
        })
    }

    /**
     * Replaces whatever is in frameloader without addToBackStack. The transaction cannot be undone
     * by a back-stack pop, and this fragment is removed once the signup form is shown.
     */
    private fun loadFragmentSignUp(fragment: Fragment) {
         // load fragment
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameloader, fragment)
            .commit()
    }
    /**
     * Same replacement, but recorded on the back stack under a null name. A later popBackStack can
     * reverse it and bring back the fragment it replaced. The hardware back key clears the stack
     * before calling this method.
     */
    private fun loadFragment(fragment: Fragment) {
        // load fragment
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameloader, fragment)
            .addToBackStack(null)
            .commit()
    }
}
