package com.example.helpinghand.loginRegistration

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetLanguagesListResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.retrofitapplication.APIInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits a volunteer profile. Each list loads asynchronously and reports failures through error
 * dialogs.
 */
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog

    private var isPageLoad: Boolean = false

    //**************************ServiceTypeList********************************
    private fun getServiceTypesList(catId: String) {
        // Every path through both callbacks dismisses this dialog.
        progressDialog.show()
        apiInterface.getServiceTypes(GetServiceTypesRequest(catId))
            .enqueue(object : Callback<GetServiceTypesResponse> {
                override fun onResponse(
                    call: Call<GetServiceTypesResponse>,
                    response: Response<GetServiceTypesResponse>
                ) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()

                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }

                    // Cleared before the status is checked, so a failed or error response leaves
                    // the list empty rather than holding the old category's names.
                    serviceTypeNamesList.clear()

                    val response1 = response.body()

                    try {
                        // This is a case-sensitive comparison. A null body gives a null status,
                        // which takes the error branch below.
                        if (response1?.statusCode.equals(Constants.statusCodeS001, false)) {
                            serviceTypesListObj = response1!!.servicetypes
                            // An empty list changes no views and leaves isPageLoad as it was.
                            if (serviceTypesListObj.size != 0) {
                                for (m in 0 until serviceTypesListObj.size) {
                                    val obj_name = serviceTypesListObj.get(m).serviceName
                                    serviceTypeNamesList.add(obj_name)
                                }
                                // isPageLoad is true only for the load that fills in the saved
                                // profile, so the stored service selection is kept. It is then
                                // cleared, so later loads after a category change reset the
                                // service field.
                                if (!isPageLoad) {
                                    serviceCategoryNamesSpinner.closeSpinerDialog()
                                    // If the view is already gone, the exception is caught below
                                    // and only logged. The finally block still dismisses the
                                    // dialog.
                                    view!!.findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                                        View.VISIBLE
                                    selectedServiceId = ""
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                                        .setText("")
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                                        .hint = resources.getString(R.string.select_services_types)
                                } else {
                                    isPageLoad = false
                                }
                            }
                        } else {
                            Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                                resources.getString(R.string.Opps_text),
                                resources.getString(R.string.server_error_header)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The guard makes this second dismiss harmless when the one above already
                        // ran. It covers exceptions thrown while parsing.
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                    }
                }

                override fun onFailure(call: Call<GetServiceTypesResponse>, t: Throwable) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    t.printStackTrace()
                    Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }

            })

    }

    //********************************Languages List***********************************
    private fun getLanguageList() {
        // No progress dialog is shown for this request.
        apiInterface.getLastBrowsedLangaugeDetail()
            .enqueue(object : Callback<GetLanguagesListResponse> {
                override fun onResponse(
                    call: Call<GetLanguagesListResponse>,
                    response: Response<GetLanguagesListResponse>
                ) {
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(
                            context!!,
                            resources!!.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }

                    val response1 = response!!.body()

                    // A null body with a successful HTTP result is silently ignored.
                    if (response1 != null) {
                        try {
                            if (response1.statusCode.equals(Constants.statusCodeS001, false)) {
                                languagesListObj = response1.list
                                // Names are appended to langNamesList without clearing it first.
                                for (m in 0 until languagesListObj.size) {
                                    val obj_name = languagesListObj.get(m).languageName
                                    langNamesList.add(obj_name)
                                }
                            } else {
                                Constants.showErrorDialog(
                                    context!!,
                                    resources!!.getString(R.string.Opps_text),
                                    resources.getString(R.string.server_not_responding)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Constants.showErrorDialog(
                                context!!,
                                resources!!.getString(R.string.Opps_text),
                                resources.getString(R.string.server_not_responding)
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<GetLanguagesListResponse>, t: Throwable) {
                    t.printStackTrace()
                    Constants.showErrorDialog(
                        context!!,
                        resources!!.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }

            })
    }

}
