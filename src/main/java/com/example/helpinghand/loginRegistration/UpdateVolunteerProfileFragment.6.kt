package com.example.helpinghand.loginRegistration

import android.content.Intent
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.retrofit.model.UpdateUserProfileResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.retrofitapplication.APIInterface
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog
    private var selectedLangListData_ = ArrayList<SelectedLangListData>()
    lateinit var serviceTypesListObj: java.util.ArrayList<GetServiceTypesResponse.ServiceTypes>
    private var latitude: String = "0.0"
    private var longitude: String = "0.0"

    lateinit var volunterName: String
    lateinit var aadharNumber: String
    lateinit var mobileNo: String
    lateinit var emailId: String
    private var selectedGenderId: String = ""
    lateinit var dateAndTime: String
    lateinit var address: String

    /**
     * Sends the edited profile; the lateinit fields read here must be set first, or the call
     * throws before any request is made.
     */
    private fun updateUserDetailsService() {
        progressDialog.show()

        // Each language's three flags go out as "1" or "0" strings, with its change type passed
        // through unchanged.
        var selectedLangListDataObj = ArrayList<UpdateUserProfileRequest.langDetails>()
        for (i in selectedLangListData_.indices) {
            var canspeak = "0"
            var canRead = "0"
            var canwrite = "0"
            if (selectedLangListData_[i].canSpeak) {
                canspeak = "1"
            }
            if (selectedLangListData_[i].canRead) {
                canRead = "1"
            }
            if (selectedLangListData_[i].canWrite) {
                canwrite = "1"
            }
            selectedLangListDataObj.add(
                UpdateUserProfileRequest.langDetails(selectedLangListData_[i].languageID, canspeak, canRead, canwrite,
                        selectedLangListData_[i].changeType)
            )
        }

        // below code for service detail
        var serviceDetailObj = ArrayList<UpdateUserProfileRequest.serviceDetails>()

        // If service types were never loaded, an empty service list is sent.
        if (this::serviceTypesListObj.isInitialized) {
            var selectedServieTypeListData: ArrayList<GetServiceTypesResponse.ServiceTypes> = serviceTypesListObj
            for (serviceType in 0 until selectedServieTypeListData.size) {
                // Only ticked service types are sent, each with an empty second field and "I" as
                // its third.
                if (selectedServieTypeListData[serviceType].isSelected) {
                    serviceDetailObj.add(
                        UpdateUserProfileRequest.serviceDetails(
                        selectedServieTypeListData[serviceType].serviceID, "", "I"
                    ))
                }
            }
        }

        // Locale.ENGLISH keeps the date as two-digit day and month and a four-digit year in Latin
        // digits, whatever the device locale.
        var formatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        // Location goes as one "lat,long" string, "0.0,0.0" until both are set; the active user's
        // id fills two separate fields.
        apiInterface.updateUserPofile(
            UpdateUserProfileRequest(
                User.getActiveUser(context!!).userID.toString(),
                volunterName, selectedGenderId,
                formatter.format(Date()),
                aadharNumber,
                "", "",
                address,
                "",
                "", latitude + "," + longitude, "", "", "",
                "", "",
                dateAndTime,
                "",
                "",
                "",
                Constants.userTypeId,
                emailId,
                mobileNo,
                "",
                User.getActiveUser(context!!).userID.toString(),
                "", "", "", "", "", "", "",
                selectedLangListDataObj,
                serviceDetailObj
            )
        ).enqueue(object : Callback<UpdateUserProfileResponse> {
            override fun onResponse(call: Call<UpdateUserProfileResponse>, response: Response<UpdateUserProfileResponse>) {
                // Dismissed before any dialog or navigation, so the spinner never stays over them.
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                val analyseResult = Constants.analyseResponse(response)
                if (analyseResult) {
                    val registrationResponse = response.body()

                    try {

                        // With a null body the safe call yields null, which never equals the
                        // success code, so the else branch runs.
                        if (registrationResponse?.statusCode.equals(Constants.statusCodeS001)) {
                            // Before registration completes, success opens the dashboard instead
                            // of showing a message.
                            if (!Constants.isRegistered){
                                Intent(context, DashboardActivity::class.java).also {
                                    // Types 3 and 4 both load fragment "3", types 1 and 2 load
                                    // "1", and 5, 6 and 7 load their own number; any other type
                                    // starts the dashboard with no extra.
                                    if(Constants.userTypeId == "3"||  Constants.userTypeId == "4"){
                                        it.putExtra("fragToBeLoaded","3")
                                    }else if(Constants.userTypeId == "1"||  Constants.userTypeId == "2"){
                                        it.putExtra("fragToBeLoaded","1")
                                    }else if (Constants.userTypeId == "6"){
                                        it.putExtra("fragToBeLoaded","6")
                                    }else if (Constants.userTypeId == "5"){
                                        it.putExtra("fragToBeLoaded","5")
                                    }else if(Constants.userTypeId == "7"){
                                        it.putExtra("fragToBeLoaded","7")
                                    }
                                    startActivity(it)
                                }
                                // Finishing the host activity keeps the form out of the back
                                // stack.
                                activity?.finish()
                            }else{
                                Constants.showErrorDialog(
                                    context!!, resources.getString(R.string.info),
                                    resources.getString(R.string.profile_update_success)
                                )
                            }

                        } else {
                            // On a null body the !! throws, and the catch below shows the
                            // server-not-responding dialog.
                            Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                                registrationResponse!!.message)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Constants.showErrorDialog(context!!,
                            resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    } finally {
                        // Repeats the earlier dismissal with the isShowing guard, so dismissing
                        // twice is harmless.
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                    }


                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding))
                }
            }

            override fun onFailure(call: Call<UpdateUserProfileResponse>, t: Throwable) {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                t.printStackTrace()

                // A timeout gets its own message; every other failure is reported as the server
                // not responding.
                if (t is SocketTimeoutException) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out) )
                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding))
                }
            }
        })
    }

}
