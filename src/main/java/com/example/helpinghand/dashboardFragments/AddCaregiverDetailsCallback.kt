/*
 * Handles the Retrofit result of adding a caregiver from AddCandidate_Fragment by first closing
 * the fragment's progress dialog and then, only while the fragment is still attached, showing an
 * outcome dialog. Network failures and responses rejected by Constants.analyseResponse become
 * error dialogs. A body with status code S001 shows a success dialog whose Ok button moves on to
 * InstitutionCaregiverFragment, and any other status shows the message the server sent.
 */
package com.example.helpinghand.dashboardFragments

import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.AddNewPatientResponse
import com.example.helpinghand.utils.Constants
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//callback handle of the "Add New Caregiver" functionality.
class AddCaregiverDetailsCallback(private val fragment: AddCandidate_Fragment) :
    Callback<AddNewPatientResponse> {

    override fun onFailure(call: Call<AddNewPatientResponse>, t: Throwable) {

        // Dismissing before the attachment check closes the progress dialog even when the fragment
        // has gone and no result dialog will follow.
        if (fragment.progressDialog.isShowing) {
            fragment.progressDialog.dismiss()
        }
        if (!fragment.isAdded) return
        t.printStackTrace()
        // A timeout gets its own message; every other failure is reported as the server not
        // responding.
        if (t is SocketTimeoutException) {
            Constants.showErrorDialog(
                fragment.context,
                fragment.resources.getString(R.string.Opps_text),
                fragment.resources.getString(R.string.connection_time_out)
            )
        }else{
            // The fragment is still attached here (checked above), so context!! holds.
            Constants.showErrorDialog(
                fragment.context!!,
                fragment.resources.getString(R.string.Opps_text),
                fragment.resources.getString(R.string.server_not_responding)
            )
        }
    }

    override fun onResponse(
        call: Call<AddNewPatientResponse>, response: Response<AddNewPatientResponse>
    ) {
        if (fragment.progressDialog.isShowing) {
            fragment.progressDialog.dismiss()
        }
        if (!fragment.isAdded) return
        //analyse the response as per http status code
        if (!Constants.analyseResponse(response)) {
            Constants.showErrorDialog(
                fragment.context!!, fragment.resources.getString(R.string.Opps_text), fragment.resources.getString(R.string.server_not_responding)
            )
            // Returning here means the body of a rejected response is never read.
            return
        }
        val serviceResponse = response.body()
        //status code S001 means the caregiver was added
        if (serviceResponse?.statusCode == Constants.statusCodeS001) {
            val dialog = Constants.sweetAlertDialog(fragment.context!!, fragment.resources.getString(R.string.info), fragment.resources.getString(R.string.caregiver_added_text), SweetAlertDialog.SUCCESS_TYPE)
            // The confirm button both closes the dialog and replaces the current screen with
            // InstitutionCaregiverFragment.
            dialog.setConfirmButton("Ok") {
                dialog.dismiss()
                fragment.loadFragment(InstitutionCaregiverFragment())
            }
            dialog.show()
            // The button is looked up only after show(), and the safe call covers a null result
            // before recoloring it.
            val btn = dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
            btn?.setBackgroundColor(ContextCompat.getColor(fragment.context!!, R.color.colorPrimaryDark))
        } else {
            //show the message returned by the server
            Constants.showErrorDialog(
                fragment.context!!, fragment.resources.getString(R.string.info), serviceResponse!!.message
            )
        }
    }
}
