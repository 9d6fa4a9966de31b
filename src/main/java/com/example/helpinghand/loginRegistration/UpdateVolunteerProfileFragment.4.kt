package com.example.helpinghand.loginRegistration

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.textViewFonts.TextView_Roboto_Medium
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.webService.BroadcastInterface

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    private var isPageLoad = false

    private var isLoactionSelected = false

    private var isUploadButttonClicked = false

    var mLastClickTime = 0

    private val closeKeyboardTouchListener = View.OnTouchListener { v, event ->


        if (activity != null) {
            val im =
                context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The touch is consumed only while attached to an activity. When detached, false lets
            // the touch pass on.
            im.hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, 0)
            true
        } else
            false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uploadButton = view.findViewById<Button>(com.excel.helpinghand.R.id.volunteerUploadButton)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // showSoftInputOnFocus exists only from API 21 (Lollipop). On older versions the
            // keyboard may still appear when the button takes focus.
            uploadButton.showSoftInputOnFocus = false
        }

        requireView().findViewById<ImageView>(R.id.volunteerUpdateBackButton).setOnClickListener() {
            // Without a connection the user stays here and only sees the dialog. The captured file
            // is kept, since it is deleted only on the connected path.
            if (Constants.internetConnectionAvailable(context!!)) {
                deleteCapturedFile()

                if (User.getActiveUser(context!!).isLoggedIn) {
                    val intent = Intent(getContext(), DashboardActivity::class.java)
                    intent.putExtra("fragToBeLoaded", "7");
                    startActivity(intent);
                    // Finishing the host activity keeps it off the stack behind the dashboard
                    // opened with fragToBeLoaded "7".
                    activity?.finish()
                } else {
                    loadFragment(LoginpageFragment())
                }
            } else {
                com.example.helpinghand.utils.Constants.showNoInternetAvailableDialog(
                    context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }

        // The user type name and id are written to shared Constants state that other screens read.
        Constants.setUserTypeName("Volunteer")
        Constants.setUserTypeId("7")


        requireView().findViewById<Button>(R.id.volunteerUploadButton).setOnClickListener {
            // The 1000 ms debounce shares mLastClickTime with the service-type and language
            // handlers, so a tap on any of them blocks the other two for a second.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            if (isUploadButttonClicked()) {
                return@setOnClickListener
            }
            // The flag is set before the dialog opens, so later taps return early at the check
            // above until something clears the flag.
            setUploadButttonClicked(true)
            mLastClickTime = SystemClock.elapsedRealtime().toInt()

            com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)
            showFileUploadDialog()
        }

        requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
            .setOnClickListener {
                // This delegates to the location icon, so the connection, GPS and permission
                // checks apply to this link as well.
                requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
                    .performClick()
            }

        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setOnClickListener {
                // A tap on the address field opens the location flow unless address clicks have
                // been disabled.
                if (!getDisableAddressEditClick()) {
                    requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
                        .performClick()
                }
            }

        // restrict the address to letters, digits and a few punctuation characters
        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 #,@*/{}|()_.-& "))
        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setRawInputType(96)

        requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
            .setOnClickListener {
                com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                if (!com.example.helpinghand.utils.Constants.internetConnectionAvailable(
                        context!!
                    )
                ) {
                    com.example.helpinghand.utils.Constants.showNoInternetAvailableDialog(
                        context!!,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.no_internet_connection))
                    return@setOnClickListener
                }

                if (!isLocationEnabled()) {
                    showAlertToTurnOnGps()
                    return@setOnClickListener
                }

                setLocationIconClicked(true)
                // A coordinate held as the string "0.0" counts as no location yet. The device
                // location is then fetched instead of opening the map.
                if (getLatitude() == "0.0" || getLongitude() == "0.0") {
                    // Location permission is requested at runtime only on API 23 (M) and above. On
                    // older versions the fetch runs without a permission check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkLocactionPermission()) {
                            getLocationValue()
                        } else {
                            requestLocationPermissions()
                        }
                    } else {
                        getLocationValue()
                    }
                } else {
                    // Both branches open the map centred on the stored coordinates. The result
                    // comes back under getREQUEST_CODE_OF_LOCATION().
                    if (isLoactionSelected()) {
                        val intent = Intent(getContext(), MapsMarkerActivity::class.java)
                        val bundle = Bundle()
                        bundle.putDouble("addressOfLongitude", getLongitude().toDouble())
                        bundle.putDouble("addressOfLatitude", getLatitude().toDouble())
                        intent.putExtras(bundle)
                        startActivityForResult(intent, getREQUEST_CODE_OF_LOCATION())
                    } else {
                        if (getLatitude() != "0.0" && getLongitude() != "0.0") {
                            val intent = Intent(getContext(), MapsMarkerActivity::class.java)
                            val bundle = Bundle()
                            bundle.putDouble("addressOfLongitude", getLongitude().toDouble())
                            bundle.putDouble("addressOfLatitude", getLatitude().toDouble())
                            intent.putExtras(bundle)
                            startActivityForResult(intent, getREQUEST_CODE_OF_LOCATION())
                        }
                    }
                }
            }

        requireView().findViewById<TextView_Roboto_Medium>(R.id.volunteerResponsibilitiesBenefitsTextView)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView_Roboto_Medium>(R.id.volunteerResponsibilitiesBenefitsTextView)
            .setOnClickListener {
                val alertDialog: AlertDialog = AlertDialog.Builder(context).create()
                alertDialog.setMessage("Coming soon");
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialog, which ->

                }
                alertDialog.show()
                // This is applied after show() and still takes effect. Only the OK button closes
                // the dialog, since AlertDialog buttons dismiss it by default.
                alertDialog.setCanceledOnTouchOutside(false)
            }


        // displaying the user's email on screen
        requireView().findViewById<EditText>(R.id.volunteerEmailIDEditText)
            .setText(Constants.getEmailID())

        // displaying the user's mobile no on screen
        requireView().findViewById<EditText>(R.id.volunteerMobileNoEditText)
            .setText(Constants.getMobileNo())

        requireView().findViewById<EditText>(R.id.voluteerLoginNameEditText)
            .setText(Constants.getUserName())
        // The login name is always shown read-only, whatever the registration state.
        requireView().findViewById<EditText>(R.id.voluteerLoginNameEditText).isEnabled = false

        // Registered volunteers get languages and service types locked, and their profile and
        // document are loaded. Others get the language and service-type lists loaded and the
        // upload button shown.
        if (com.example.helpinghand.utils.Constants.isRegistered()) {
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).isEnabled =
                false
            requireView().findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).isEnabled =
                false
            getUserProfileDetails() // getting volunteer profile details on page load

            getUserDocument()


            requireView().findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                View.VISIBLE

            view.isFocusableInTouchMode = true
            view.requestFocus()

        } else {
            getLanguageList()
            getServiceTypesList("0")
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).isEnabled =
                true

            requireView().findViewById<Button>(R.id.volunteerUploadButton).visibility = View.VISIBLE

            requireView().findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                View.VISIBLE

            // isPageLoad is reset only for unregistered users. The registered path leaves it
            // unchanged.
            isPageLoad = false
        }

        requireView().findViewById<ConstraintLayout>(R.id.volunteerUpdateLayout)
            .setOnTouchListener(closeKeyboardTouchListener)


        requireView().findViewById<EditText>(R.id.volunteerUpdateAadharNumberEditTextView)
            .addTextChangedListener(AadharNumberTextWatcher())

        requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton).setOnClickListener {
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.colormale_icon, 0, 0, 0)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_icon, 0, 0, 0)
            val color = ContextCompat.getColor(
                context!!,
                R.color.genderbutton_onclicktext
            )
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton).setTextColor(color)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setTextColor(Color.BLACK)
            // Male maps to gender id "1" and female to "0".
            setSelectedGenderId("1")
        }

        requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton).setOnClickListener {
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.colorfemale_icon, 0, 0, 0)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_icon, 0, 0, 0)
            val color = ContextCompat.getColor(
                context!!,
                R.color.genderbutton_onclicktext
            )
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton).setTextColor(color)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setTextColor(Color.BLACK)
            setSelectedGenderId("0")
        }

        requireView().findViewById<Button>(R.id.volunteerUpdateButton).setOnClickListener {
            validateNRegisterInstitution()
        }

        requireView().findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText)
            .setOnClickListener(ServiceCategoryClickListener(this, view))

        requireView().findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
            .setOnClickListener {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()

                com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                // The previous selection is cleared before the dialog opens, so the dialog starts
                // empty each time.
                setSelectedServiceTypes(null)

                showServicesTypesDialog()
            }

        // The language picker is wired only for unregistered users, matching the disabled field
        // above.
        if (!com.example.helpinghand.utils.Constants.isRegistered()) {
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText)
                .setOnClickListener {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime().toInt()

                    com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                    // The previous language selection is cleared in the same way.
                    setSelectedLanguages(null)

                    try {
                        // Failures while reading or showing the language list end in a short
                        // "server not responding" toast instead of a crash.
                        showLanguagesDialog(getLanguagesListObj())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            getContext(),
                            resources.getString(R.string.server_not_responding),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }

        if (User.getActiveUser(context!!).isLoggedIn) {
            // The root view must be focusable and focused to receive the back key events below.
            view.isFocusableInTouchMode = true
            view.requestFocus()
            // Only ACTION_UP is handled, so one back press triggers one navigation rather than
            // two.
            view.setOnKeyListener() { v, keyCode, event ->


                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The whole back stack is popped, including the bottom entry, before the back
                    // button's own navigation runs.
                    fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    requireView().findViewById<ImageView>(R.id.volunteerUpdateBackButton)
                        .performClick()
                    true
                } else {
                    false
                }


            }
        }


    }

}
