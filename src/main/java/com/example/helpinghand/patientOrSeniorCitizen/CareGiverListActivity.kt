/*
 * Loads caregivers that match the search criteria passed in through the launching Intent, then
 * shows them in a list. The steps run in this order: onCreate reads the extras through
 * fetchArguments, checks for a connection, shows the progress dialog and posts the request. The
 * Retrofit callback then dismisses the dialog and either binds careGiversList to a new adapter or
 * shows the no-data text. Tapping a row reads the same careGiversList by position and forwards
 * that caregiver, together with the booking extras, to CareGiverDetailActivity.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.patientOrSeniorCitizen.adapter.CareGiversRecyclerAdapter
import com.example.helpinghand.retrofit.model.CareGiversListRequest
import com.example.helpinghand.retrofit.model.GetCareGiverResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.RecyclerItemClickListener
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CareGiverListActivity : AppCompatActivity() {

    lateinit var context: Context

    /**
     * Assigned only in the online branch of onCreate, right before fetchCareGiversList. Both
     * callbacks read it, so the fetch must not run before this is set or the lateinit access
     * throws.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Replaced by the response's list on success. Row taps index into this field, so it must stay
     * the same list the adapter was given.
     */
    var careGiversList = ArrayList<GetCareGiverResponse.CareGiver>()

    lateinit var input: CareGiversListRequest
    var languageArrayList = ArrayList<UpdateUserProfileRequest.langDetails>()
    var startDate: String = ""
    var endDate: String = ""
    var serviceTypeId: String = ""
    var selectedGender: String = ""
    var ageFrom: String = ""
    var ageTo: String = ""

    /**
     * These three values are not part of the search request. They are only passed on to the detail
     * page.
     */
    var servicePackageID: String = ""
    var noOfDaysSelected: String = ""
    var serviceAmount: String = ""

    var apiInterface: APIInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_care_givers_list)
        context = this@CareGiverListActivity

        apiInterface = APIClient.getClient().create(APIInterface::class.java)

        // Must run before the fetch, because the request is built from the fields it fills.
        fetchArguments()

        Constants.setStatusBarColor(this@CareGiverListActivity)

        // When offline, no request is sent, progressDialog stays unassigned and the list stays
        // empty, so rows can never be tapped.
        if (Constants.internetConnectionAvailable(context)) {
            progressDialog = Constants.progressDialog(context, resources.getString(R.string.loading_text))
            progressDialog.show()
            fetchCareGiversList()
        } else {
            Constants.showNoInternetAvailableDialog(context, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
        }

        val backButton = findViewById<ImageView>(R.id.backButton)
        backButton.setOnClickListener(View.OnClickListener {
            finish()
        })

        val careGiversRecyclerView = findViewById<RecyclerView>(R.id.careGiversRecyclerView)
        // A tap passes the adapter position on to navigateToCareGiverDetailPage. Long presses do
        // nothing.
        careGiversRecyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                findViewById<RecyclerView>(R.id.careGiversRecyclerView),
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        navigateToCareGiverDetailPage(position)
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                })
        )
    }

    private fun fetchArguments() {
        if (intent != null) {
            // Every extra is force-unwrapped, so the launching Intent must supply all ten keys.
            // Any one that is missing throws a NullPointerException during onCreate.
            serviceTypeId = intent.getStringExtra("ServiceTypeId")!!
            selectedGender = intent.getStringExtra("SelectedGender")!!
            ageFrom = intent.getStringExtra("AgeFrom")!!
            ageTo = intent.getStringExtra("AgeTo")!!
            // Must be stored as a parcelable ArrayList of langDetails under "Language"; a missing
            // entry throws.
            languageArrayList = intent.getParcelableArrayListExtra<UpdateUserProfileRequest.langDetails>("Language")!!
            startDate = intent.getStringExtra("StartDate")!!
            endDate = intent.getStringExtra("EndDate")!!

            servicePackageID = intent.getStringExtra("servicePackageID")!!
            noOfDaysSelected = intent.getStringExtra("noOfDaysSelected")!!
            serviceAmount = intent.getStringExtra("serviceAmount")!!
        }
    }

    private fun fetchCareGiversList() {
        // Fetching Caregivers list, sending various data such as startDate, endDate, from age, to age,
        // languages known array list, gender.

        apiInterface!!.getCareGivers(CareGiversListRequest(serviceTypeId, selectedGender, ageFrom, ageTo, startDate,
            endDate, languageArrayList)).enqueue(object : Callback<GetCareGiverResponse> {
            // Runs on transport failures such as no response. The no-data text and list keep
            // whatever visibility the layout gave them.
            override fun onFailure(call: Call<GetCareGiverResponse>, t: Throwable) {

                // The guard keeps dismiss from being called when the dialog is already closed.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Constants.showErrorDialog(context, resources.getString(R.string.server_error_header),
                    resources.getString(R.string.failed_to_fetch_data))
            }

            override fun onResponse(call: Call<GetCareGiverResponse>, response: Response<GetCareGiverResponse>) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                // If analyseResponse rejects the response, an error dialog is shown and
                // careGiversList is left unchanged.
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding))
                    return
                }

                val responseBody = response.body()

                try {
                    // With a null body, the safe call yields null, and the nullable equals returns
                    // false. The null case therefore falls to the no-data branch instead of
                    // throwing.
                    if (responseBody?.statusCode.equals(Constants.statusCodeS001)) {
                        careGiversList = responseBody!!.careGiverList
                        if (careGiversList.size > 0) {
                            // Caregivers are available.
                            findViewById<TextView>(R.id.noDataTextView).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.careGiversRecyclerView).visibility = View.VISIBLE
                            // A fresh layout manager and adapter are attached on each successful
                            // response with a non-empty list.
                            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            findViewById<RecyclerView>(R.id.careGiversRecyclerView).layoutManager = layoutManager
                            val careGiverListRecyclerAdapter = CareGiversRecyclerAdapter(context,
                                R.layout.care_givers_list_row,
                                careGiversList)
                            findViewById<RecyclerView>(R.id.careGiversRecyclerView).adapter = careGiverListRecyclerAdapter
                        } else {
                            // If no caregivers are available.
                            findViewById<TextView>(R.id.noDataTextView).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.careGiversRecyclerView).visibility = View.GONE
                        }
                    } else {
                        // If no caregivers are available or something goes wrong.
                        // Showing no data available.
                        findViewById<TextView>(R.id.noDataTextView).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.careGiversRecyclerView).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    findViewById<TextView>(R.id.noDataTextView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.careGiversRecyclerView).visibility = View.GONE
                }
            }
        })
    }

    /**
     * The position comes from the touch listener and indexes careGiversList. Gender, age range and
     * languages are not forwarded; only the seven extras below are.
     */
    private fun navigateToCareGiverDetailPage(position: Int) {
        // Navigating to Caregiver details page

        if (Constants.internetConnectionAvailable(context)) {
            val intent = Intent(context, CareGiverDetailActivity::class.java)

            // This putExtra overload requires CareGiver to be Parcelable or Serializable.
            intent.putExtra("CareGiverData", careGiversList[position])
            intent.putExtra("servicePackageID", servicePackageID)
            intent.putExtra("ServiceTypeId", serviceTypeId)
            intent.putExtra("StartDate", startDate)
            intent.putExtra("EndDate", endDate)
            intent.putExtra("noOfDaysSelected", noOfDaysSelected)
            intent.putExtra("serviceAmount", serviceAmount)
            startActivity(intent)
        } else {
            Constants.showNoInternetAvailableDialog(context, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
        }
    }

}
