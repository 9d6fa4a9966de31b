/*
 * Handles the result of a Retrofit call that updates a user profile for an AddCandidate_Fragment,
 * using that fragment's progress dialog, context and resources. Both outcomes first close the
 * progress dialog and then stop if the fragment is no longer added. A response whose status code
 * equals Constants.statusCodeS001 shows a success alert whose confirm button loads
 * InstitutionCaregiverFragment. Any other status shows the server's message, while an unusable
 * response, an exception or a network failure shows a fixed error text.
 */
package com.example.helpinghand.dashboardFragments

import androidx.core.content.ContextCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.UpdateUserProfileResponse
import com.example.helpinghand.utils.Constants

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddCandidateUpdateCallback : Callback<UpdateUserProfileResponse> {
    /**
     * Set once by the constructor and read with !! throughout, so every callback assumes a
     * fragment was supplied.
     */
    private var fragment: AddCandidate_Fragment? = null

    constructor(fragment: AddCandidate_Fragment) {
        this.fragment = fragment
    }

    override fun onResponse(call: Call<UpdateUserProfileResponse?>, response: Response<UpdateUserProfileResponse?>) {
        // Closed before the isAdded check so the spinner does not stay up even when the result is
        // then dropped.
        if (fragment?.progressDialog!!.isShowing) {
            fragment?.progressDialog!!.dismiss()
        }
        // A detached fragment has no usable context or resources for the dialogs below, so the
        // result is ignored.
        if (!fragment!!.isAdded) return

        if (!Constants.analyseResponse(response)) {
            Constants.showErrorDialog(fragment?.context!!,
                fragment?.resources!!.getString(R.string.Opps_text),
                fragment?.resources!!.getString(R.string.server_not_responding))

            return
        }

        val updateUserProfileResponse = response.body()

        try
        {
            if (updateUserProfileResponse?.statusCode.equals(Constants.statusCodeS001)) {
            // Go back to the caregiver list once the profile is updated
                val successAlertDialog = Constants.sweetAlertDialog(
                    fragment?.context!!, fragment?.resources!!.getString(R.string.info),
                fragment?.resources!!.getString(R.string.profile_update_success),
                SweetAlertDialog.SUCCESS_TYPE)

                successAlertDialog.setConfirmButton("Ok", object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sDialog: SweetAlertDialog?) {
                        successAlertDialog.dismiss()
                        fragment?.loadFragment(InstitutionCaregiverFragment())
                    }
                })
                successAlertDialog.show()
                // Looked up after show(); when a button comes back, it is recolored to
                // colorPrimaryDark.
                val button = successAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
                if (button != null) {
                    button.setBackgroundColor(ContextCompat.getColor(fragment?.context!!, R.color.colorPrimaryDark))
                }
            }
            else {
                // A null body reaching this branch makes the !! throw, and the catch turns that
                // into the generic server_not_responding dialog.
                Constants.showErrorDialog(fragment?.context!!,
                    fragment?.resources!!.getString(R.string.Opps_text),
                    updateUserProfileResponse!!.message)
            }

        }
        catch (e: Exception)
        {
            e.printStackTrace()
            Constants.showErrorDialog(fragment?.context!!,
                fragment?.resources!!.getString(R.string.Opps_text),
                fragment?.resources!!.getString(R.string.server_not_responding))
            return
        }

        finally {
            // Runs on every path, including after the catch returns; the isShowing guard makes
            // this repeat of the earlier dismissal do nothing once the dialog is closed.
            if (fragment?.progressDialog!!.isShowing) {
                fragment?.progressDialog!!.dismiss()
            }
        }

    }

    override fun onFailure(call: Call<UpdateUserProfileResponse?>, t: Throwable) {
        if (fragment?.progressDialog!!.isShowing) {
            fragment?.progressDialog!!.dismiss()
        }
        if (!fragment!!.isAdded) return
        t.printStackTrace()
        // Timeouts get the connection_time_out text; every other failure gets
        // server_not_responding.
        if (t is SocketTimeoutException) {
            Constants.showErrorDialog(fragment?.context,
                fragment?.resources!!.getString(R.string.Opps_text),
                fragment?.resources!!.getString(R.string.connection_time_out))
        }
        else {
            Constants.showErrorDialog(fragment?.context!!,
                fragment?.resources!!.getString(R.string.Opps_text),
                fragment?.resources!!.getString(R.string.server_not_responding))
        }
    }
}
