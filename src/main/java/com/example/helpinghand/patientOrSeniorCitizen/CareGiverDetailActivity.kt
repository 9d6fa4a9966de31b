/*
 * Shows one caregiver's profile and lets the signed-in user book that caregiver. onCreate builds
 * the progress dialog and Retrofit service, then fills fields from the launching intent before
 * binding them to views. Tapping the book button checks connectivity and sends a
 * SubscribeServiceRequest asynchronously. The callback closes the progress dialog and picks a
 * result dialog from the response status code.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetCareGiverResponse
import com.example.helpinghand.retrofit.model.SubscribeServiceRequest
import com.example.helpinghand.retrofit.model.SubscribeServiceResponse
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CareGiverDetailActivity : AppCompatActivity() {

    var apiInterface: APIInterface? = null
    lateinit var context: Context
    lateinit var progressDialog: SweetAlertDialog
    /**
     * This placeholder is replaced by the intent's parcelable in fetchArguments before any view
     * reads it.
     */
    var careGiver: GetCareGiverResponse.CareGiver = GetCareGiverResponse.CareGiver()
    var serviceTypeId: String = ""
    var servicePackageID: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var noOfDaysSelected: String = ""
    /**
     * Kept as text, then parsed as a float and truncated to an int when the booking request is
     * built.
     */
    var serviceAmount: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_care_givers_detail)
        context = this
        val message = resources.getString(R.string.loading_text)
        progressDialog = Constants.progressDialog(context, message)
        apiInterface = APIClient.getClient().create(APIInterface::class.java)
        // Must run before bindData, which reads careGiver and the booking fields filled here.
        fetchArguments()
        bindData()
    }

    private fun bindData() {
        Constants.setStatusBarColor(this)
        findViewById<TextView>(R.id.careGiversNameTextView).text = careGiver.firstName
        if (careGiver.age.isNotEmpty()) {
            // For example, an age of "34" is shown as "34 Years"; an empty age leaves the layout's
            // own text.
            findViewById<TextView>(R.id.age).text = careGiver.age + " " + "Years"
        }

        // Hide the experience row when neither years nor months are given
        if ((careGiver.experienceYears.isEmpty() || careGiver.experienceYears == "0")
            && (careGiver.experienceMonths.isEmpty() || careGiver.experienceMonths == "0")
        ) {
            findViewById<TextView>(R.id.expValueTextView).visibility = View.GONE
            findViewById<TextView>(R.id.ExpTextview).visibility = View.GONE
        }
        // A value of "0" or an empty value blanks its part. For example, years "2" and months "0"
        // give "2 Year " with a trailing space, and the unit stays singular.
        var yearStr = careGiver.experienceYears + " " + "Year"
        var monthStr = careGiver.experienceMonths + " " + "Month"

        if (careGiver.experienceYears == "0" || careGiver.experienceYears.isEmpty()) {
            yearStr = ""
        }
        if (careGiver.experienceMonths == "0" || careGiver.experienceMonths.isEmpty()) {
            monthStr = ""
        }

        findViewById<TextView>(R.id.expValueTextView).text = "$yearStr $monthStr"
        findViewById<TextView>(R.id.eduValueTextView).text = careGiver.education

        // Only "1" and "0" are mapped; any other value leaves the layout's default gender text and
        // icon.
        if (careGiver.gender == "1") {
            findViewById<TextView>(R.id.gender).text = "Male"
            findViewById<ImageView>(R.id.genderImageView)
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.colormale_icon))
        } else if (careGiver.gender == "0") {
            findViewById<TextView>(R.id.gender).text = "Female"
            findViewById<ImageView>(R.id.genderImageView)
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.colorfemale_icon))
        }

        if (careGiver.photoPath.isNotEmpty()) {
            // A relative path gets the repository URL prefixed and is written back into careGiver.
            // Glide shows ic_user_pic if loading fails. An empty path skips loading entirely.
            if (!careGiver.photoPath.contains("http://") && !careGiver.photoPath.contains("https://")) {
                careGiver.photoPath =
                    Constants.LMS_REPOSITORY_URL + careGiver.photoPath
            }
            Glide.with(this)
                .load(careGiver.photoPath)
                .error(R.drawable.ic_user_pic)
                .into(findViewById<CircleImageView>(R.id.careGiversProfileImageView))
        }

        findViewById<TextView>(R.id.emailIdTextView).text = careGiver.emailID
        findViewById<TextView>(R.id.phoneNumberTextView).text = careGiver.mobileNo
        findViewById<Button>(R.id.bookEnquiryButton).setOnClickListener {
            // Connectivity is checked on each tap, so no request is queued while offline.
            if (Constants.internetConnectionAvailable(context)) {
                bookEnquiry()
            } else {
                Constants.showNoInternetAvailableDialog(
                    context,
                    getString(R.string.info),
                    getString(R.string.no_internet_connection)
                )
            }
        }

        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }
    }

    private fun fetchArguments() {
        if (intent != null) {
            // Every extra is force-unwrapped, so a missing key throws NullPointerException during
            // onCreate.
            careGiver = intent.getParcelableExtra("CareGiverData")!!
            serviceTypeId = intent.getStringExtra("ServiceTypeId")!!
            servicePackageID = intent.getStringExtra("servicePackageID")!!
            startDate = intent.getStringExtra("StartDate")!!
            endDate = intent.getStringExtra("EndDate")!!
            noOfDaysSelected=intent.getStringExtra("noOfDaysSelected")!!
            serviceAmount=intent.getStringExtra("serviceAmount")!!
        }
    }

    private fun bookEnquiry() {
        try {
            // Shown before the request is sent. Each Retrofit callback dismisses it.
            progressDialog.show()

            // Holds one detail entry. An amount of "1500.75" becomes 1500.75f and then 1500. A
            // non-numeric amount throws and is caught by the outer catch.
            val serviceDetailsData: ArrayList<SubscribeServiceRequest.serviceDetails> = ArrayList()
            serviceDetailsData.add(
                SubscribeServiceRequest.serviceDetails(serviceTypeId,
                    serviceAmount.toFloat().toInt())
            )
            // The booking is made for the active User's ID against the caregiver's userID, with
            // the dates and day count passed in from the launcher.
            val subscribeServiceRequest = SubscribeServiceRequest(
                User.getActiveUser(context).userID.toString(),
                careGiver.userID,
                noOfDaysSelected,
                startDate,
                endDate,
                "0",
                serviceDetailsData
            )

            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so they can touch dialogs directly.
            apiInterface!!.subscribeService(subscribeServiceRequest)
                .enqueue(object : Callback<SubscribeServiceResponse> {
                    override fun onResponse(
                        call: Call<SubscribeServiceResponse>,
                        response: Response<SubscribeServiceResponse>
                    ) {
                        // The isShowing guard avoids dismissing a dialog that is already closed.
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                        // When analyseResponse rejects the response, the same generic server-error
                        // dialog is shown as on network failure.
                        if (Constants.analyseResponse(response)) {
                            val subscribeServiceResponse = response.body()
                            try {

                                // S001 opens the payment info dialog, E001 and E002 show error
                                // dialogs, and any other code or a null body shows nothing
                                // further.
                                if (subscribeServiceResponse?.statusCode == Constants.statusCodeS001) {
                                    Constants.showPaymentInfoDialog(this@CareGiverDetailActivity, false)
                                } else if (subscribeServiceResponse?.statusCode == Constants.statusCodeE001) {
                                    Constants.showErrorDialog(
                                        context,
                                        getString(R.string.info),
                                        "Booking failed"
                                    )
                                } else if (subscribeServiceResponse?.statusCode == Constants.statusCodeE002) {
                                    Constants.showErrorDialog(
                                        context,
                                        getString(R.string.info),
                                        "Already booked"
                                    )
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.server_error_header),
                                resources.getString(R.string.failed_to_fetch_data)
                            )
                        }
                    }

                    // This runs for transport errors or a body that cannot be converted, and shows
                    // the same message as a rejected response.
                    override fun onFailure(
                        call: Call<SubscribeServiceResponse>,
                        t: Throwable
                    ) {
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.server_error_header),
                            resources.getString(R.string.failed_to_fetch_data)
                        )
                    }

                })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
