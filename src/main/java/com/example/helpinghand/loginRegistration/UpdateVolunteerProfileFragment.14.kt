package com.example.helpinghand.loginRegistration

import android.graphics.Color
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.retrofitapplication.APIInterface
import java.net.SocketTimeoutException
import kotlinx.android.synthetic.main.fragment_update_volunteer_profile.*
import retrofit2.Call
import retrofit2.Response

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    /**
     * Both lateinit properties must be assigned before getUserProfileDetails runs, or the first
     * access throws.
     */
    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog

 
        private fun getUserProfileDetails() {
            progressDialog.show()
            // context!! throws if the fragment is detached when the request is built.
            apiInterface.getUserProfile(GetUserProfileRequest(User.getActiveUser(context!!).userID.toString()))?.enqueue(object : retrofit2.Callback<GetUserProfileResponse> {
                override fun onResponse(call: Call<GetUserProfileResponse>, response: Response<GetUserProfileResponse>) {
                    // The isShowing guard lets both this call and the finally block dismiss the
                    // dialog without acting twice.
                    if(progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    // When the response is rejected, the body is never read and a generic server
                    // message is shown.
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                        return
                    }
                  val  responseWrapper = response.body()
                    try {
                        when {
                            // The status code must match exactly, case included; a null body fails
                            // this check.
                            responseWrapper?.statusCode.equals(Constants.statusCodeS001, ignoreCase = false) -> {
                                if (responseWrapper!= null) {
                                    // These non-null assertions throw if the body lacks a list;
                                    // the exception is caught below and the form keeps whatever it
                                    // showed before.
                                    userDetailsObj = responseWrapper.list!!
                                    selectedService = responseWrapper.serviceOfferedList!!
                                    selectedLangDetail = responseWrapper.languageProficiencyList!!
                                    // Multi-line input lets the comma-joined service and language
                                    // lists wrap instead of being cut to one line.
                                    volunteerUpdateServiceTypesEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                    volunteerUpdateServiceTypesEditText.setSingleLine(false)
                                    volunteerUpdateLanguagesSelectionEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                    volunteerUpdateLanguagesSelectionEditText.setSingleLine(false)
                                }
                                // Each entry overwrites the same views, so with several entries
                                // the last one's values are what remain on screen.
                                for (i in userDetailsObj.indices) {
                                    volunteerUpdateNameTextView.setText(userDetailsObj[i].firstName)
                                    volunteerUpdateAadharNumberEditTextView.setText(userDetailsObj[i].aadhaarNo)
                                    volunteerUpdateAddressEditText.setText(userDetailsObj[i].addressLine1)
                                    volunteerUpdateAvailableDateTimeEditText.setText(userDetailsObj[i].availability)
                                    volunteerEmailIDEditText.setText(userDetailsObj[i].emailID)
                                    volunteerMobileNoEditText.setText(userDetailsObj[i].mobileNumber)
                                    voluteerLoginNameEditText.setText(userDetailsObj[i].loginName)
                                    val mapLocation = userDetailsObj[i].mapLocation
                                    prviousProfPath = userDetailsObj[i].photoPath.toString()
                                    disableAddressEditClick = true
                                    volunteerUpdateAddressEditText.setFocusable(true)
                                    volunteerUpdateAddressEditText.setFocusableInTouchMode(true)
                                    changeLocTextViewVolunteerUpdate.setVisibility(View.VISIBLE)
                                    // mapLocation holds "latitude,longitude"
                                    val splitLatlong = mapLocation!!.split(",").toTypedArray()
                                    // A mapLocation without a comma has no second element, so this
                                    // index throws; the catch below absorbs it and the remaining
                                    // fields stay unfilled.
                                    latitude = splitLatlong[0]
                                    longitude = splitLatlong[1]
                                    // Gender 1 styles the male button as selected and 0 the female
                                    // one; any other value leaves both buttons and
                                    // selectedGenderId untouched.
                                    if (userDetailsObj[i].gender == 1) {
                                        volunteerUpdateMaleButton.setBackgroundResource(R.drawable.onclick_stroke_layout)
                                        volunteerUpdateMaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.colormale_icon,0,0,0)
                                        volunteerUpdateFemaleButton.setBackgroundResource(R.drawable.updateprofilebutton)
                                        volunteerUpdateFemaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_icon,0,0,0)
                                        volunteerUpdateMaleButton.setTextColor(ContextCompat.getColor(context!!,R.color.genderbutton_onclicktext))
                                        volunteerUpdateFemaleButton.setTextColor(Color.BLACK)
                                        selectedGenderId = "1"

                                    } else if (userDetailsObj[i].gender == 0) {
                                        volunteerUpdateFemaleButton.setBackgroundResource(R.drawable.onclick_stroke_layout)
                                        volunteerUpdateFemaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.colorfemale_icon,0,0,0)
                                        volunteerUpdateMaleButton.setBackgroundResource(R.drawable.updateprofilebutton)
                                        volunteerUpdateMaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_icon,0,0,0)
                                        volunteerUpdateFemaleButton.setTextColor(ContextCompat.getColor(context!!,R.color.genderbutton_onclicktext))
                                        volunteerUpdateMaleButton.setTextColor(Color.BLACK)
                                        selectedGenderId = "0"
                                    }
                                }
                                for (i in selectedService.indices) {
                                    if (selectedServiceTypes != null) {
                                        // The first name is taken as-is and later ones are joined
                                        // with ", ", so services "A" then "B" give "A, B".
                                        selectedServiceTypes = selectedServiceTypes + ", " + selectedService[i].serviceName
                                    } else
                                        selectedServiceTypes = selectedService[i].serviceName
                                    // The text is reset on every pass; only the full joined string
                                    // is left once the loop ends.
                                    volunteerUpdateServiceTypesEditText.setText(selectedServiceTypes)
                                }
                                for (i in selectedLangDetail.indices) {
                                    if (selectedLanguages != null) {
                                        // Joined the same way as the service names, e.g. "X" then
                                        // "Y" gives "X, Y".
                                        selectedLanguages = selectedLanguages + ", " + selectedLangDetail[i].languageName
                                    } else
                                        selectedLanguages = selectedLangDetail[i].languageName
                                    volunteerUpdateLanguagesSelectionEditText.setText(selectedLanguages)
                                }
                            }
                            else -> Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), responseWrapper!!.message.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if(progressDialog.isShowing){
                            progressDialog.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<GetUserProfileResponse>, t: Throwable) {
                    if(progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    t.printStackTrace()
                    // Only timeouts get their own message; every other failure reads the same as a
                    // rejected response.
                    if (t is SocketTimeoutException) {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
                    } else {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    }
                }
            })
        }
    }
