/*
 * Drives the login screen: it reads an email and password, checks them against the server, then
 * fetches the user's profile, saves it as the active user and opens DashboardActivity on a start
 * fragment chosen by user type. A login runs as two chained Retrofit calls, checkUserDetails then
 * getUserDetailRetrofitService, which share emailId, password and one progress dialog. Each
 * callback dismisses that dialog before anything else. The host activity must implement
 * OnDataPass, because onAttach casts to it and the back key reports "exit_app" through it. The
 * sign-up and profile-update links add fragments on top of this one in the frameloader container
 * and its back stack.
 */
package com.example.helpinghand.loginRegistration

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.ChangePasswordRequest
import com.example.helpinghand.retrofit.model.ChangePasswordResponse
import com.example.helpinghand.retrofit.model.CheckUserRequest
import com.example.helpinghand.retrofit.model.CheckUserResponse
import com.example.helpinghand.retrofit.model.GetUserDetailsRequest
import com.example.helpinghand.retrofit.model.GetUserDetailsResponse
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginpageFragment: Fragment() {

    /**
     * Set in onAttach by casting the host; passData calls through it, so it is only usable once
     * the fragment is attached.
     */
    lateinit var dataPasser: com.example.helpinghand.loginRegistration.LoginpageFragment.OnDataPass
    /**
     * Filled with trimmed field text by validateNLoginUser; both network requests read emailId and
     * password, so neither request may run before validation has assigned them.
     */
    lateinit var emailId:String
    lateinit var password : String


    /**
     * Editor for the private preference file named by Constants.homeCareSharedPreference; it stays
     * null when there is no activity, and the ?. calls then skip every write.
     */
    var sharedPref : SharedPreferences.Editor? = null

    /**
     * Created in onCreateView; the request methods show it and their callbacks dismiss it, so no
     * request may start before the view exists.
     */
    lateinit var progressDialog: SweetAlertDialog
    lateinit var  apiInterface: APIInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // Marks the stored active user as logged out as soon as the fragment is created; context!!
        // holds here because onCreate runs after onAttach.
        User.getActiveUser(context!!).isLoggedIn = false
    }

    /**
     * true means the next tap on the eye icon reveals the password as plain text; false means the
     * next tap masks it again.
     */
    var showPassword = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_loginpage2, container, false)
        activity?.setTitle("LoginpageFragment")
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Constants.isHCInfoPopupShown = false

        view.findViewById<ConstraintLayout>(R.id.login_layout).setOnTouchListener(closeKeyboardTouchListener)


        var activeUser: User?
        activeUser = User.getActiveUser(activity!!)
        // Clears whatever user was saved before, so the only saved profile after a login is the
        // one getUserDetailRetrofitService writes.
        activeUser?.clearSavedUser(activity!!)


        var sharedPreference = activity?.getSharedPreferences(Constants.homeCareSharedPreference, Context.MODE_PRIVATE)
        sharedPref = sharedPreference?.edit()
        // Sets the flash-screen flag to true every time the login view is created; commit writes
        // it synchronously.
        sharedPref?.putBoolean(Constants.isFlashScreenCalled,true)
        sharedPref?.commit()
        sharedPref?.apply()

        view.findViewById<TextView>(R.id.forgotPasswordTextview).setOnClickListener(object:View.OnClickListener{


            override fun onClick(v: View) {

                // Both the forgot-password and sign-up links check connectivity first, and stop
                // with a dialog when offline.
                if (!Constants.internetConnectionAvailable(context!!)) {
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                    return
                }

                // Shows a plain message dialog whose single OK button dismisses it;
                // setCanceledOnTouchOutside(false) keeps taps outside the dialog from closing it.
                val dialog = AlertDialog.Builder(getContext()).create()
                dialog.setMessage("Coming soon")

                dialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog1, which ->
                        dialog1.dismiss()
                    }
                )
                dialog.show()
                dialog.setCanceledOnTouchOutside(false)
            }
        })


        view.findViewById<ImageView>(R.id.show_password_imageview).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Trace: the first tap sees true, switches to HideReturnsTransformationMethod
                // (plain text) with the hide icon, and stores false; the second tap restores
                // PasswordTransformationMethod and stores true.
                if (showPassword){
                    showPassword = false
                    view.findViewById<ImageView>(R.id.show_password_imageview).setBackgroundResource(R.drawable.hide_icon)
                    view.findViewById<EditText>(R.id.passwordEditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Puts the cursor back at the end of the text after the transformation method
                    // is swapped.
                    view.findViewById<EditText>(R.id.passwordEditText).setSelection(view.findViewById<EditText>(R.id.passwordEditText).text.length)

                }else{
                    view.findViewById<ImageView>(R.id.show_password_imageview).setBackgroundResource(R.drawable.show_icon)

                    view.findViewById<EditText>(R.id.passwordEditText).transformationMethod = PasswordTransformationMethod.getInstance()
                    view.findViewById<EditText>(R.id.passwordEditText).setSelection(view.findViewById<EditText>(R.id.passwordEditText).text.length)
                    showPassword = true
                }


            }
        })


        // Assigning rather than or-ing replaces any existing paint flags with underline alone.
        view.findViewById<TextView>(R.id.forgotPasswordTextview).paintFlags= Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<TextView>(R.id.signUpTextView).paintFlags= Paint.UNDERLINE_TEXT_FLAG

        view.findViewById<TextView>(R.id.signUpTextView).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                if (!Constants.internetConnectionAvailable(context!!)) {
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                    return
                }

                // loadFragment clears both input fields before it adds the sign-up fragment on
                // top.
                loadFragment(SignupTypesSelectionFragment())
            }
        })


        view.findViewById<Button>(R.id.loginButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                validateNLoginUser()
            }
        })

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Back is handled on key-up only. The whole back stack is popped, then the host is
                // told "exit_app". The matching key-down returns false and is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        passData("exit_app")
                        return true
                    }
                }
                return false
            }
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement OnDataPass.
        dataPasser = context as com.example.helpinghand.loginRegistration.LoginpageFragment.OnDataPass
    }

    /**
     * First login step: sends emailId and password to checkUser. Status S001 chains to
     * getUserDetailRetrofitService; any other status clears the password field and shows the
     * server's message.
     */
    private fun checkUserDetails(){
        progressDialog.show()
        //call to the api to check if User exists in DB or not.


        apiInterface.checkUser(CheckUserRequest(emailId, password)).enqueue(object : Callback<CheckUserResponse> {
            override fun onResponse(call: Call<CheckUserResponse>, response: Response<CheckUserResponse>) {
                // The dialog is dismissed before the isAdded check so a detached fragment leaves
                // no spinner behind; returning afterwards keeps context!! and resources from being
                // used on a detached fragment.
                if (progressDialog.isShowing) progressDialog.dismiss()
                if (!isAdded) return

                // A response that analyseResponse rejects gets the generic server-not-responding
                // dialog without the body being read.
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    return
                }

                val body = response.body()

                try {

                    // With a null body, body?.statusCode is null and the nullable equals returns
                    // false, so the else branch runs; body!! then throws, and the catch shows
                    // server-not-responding instead of a server message.
                    if (body?.statusCode.equals(Constants.statusCodeS001)) {

                        getUserDetailRetrofitService()

                    } else {
                        view!!.findViewById<EditText>(R.id.passwordEditText).setText("")
                        Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), body!!.message)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                } finally {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<CheckUserResponse>, t: Throwable) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                if (!isAdded) return
                t.printStackTrace()
                // A timeout gets its own connection_time_out message; every other failure gets
                // server-not-responding.
                if (t is SocketTimeoutException) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
                }else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                }
            }
        })
    }


    private fun changePassword(){
        progressDialog.show()
        apiInterface.changePasswordDetails(ChangePasswordRequest("7", "Placeholder123")).enqueue(object : Callback<ChangePasswordResponse> {
            override fun onResponse(call: Call<ChangePasswordResponse>, response: Response<ChangePasswordResponse>) {
                if (progressDialog.isShowing) progressDialog.dismiss()

                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    return
                }

                val body = response.body()

                try {

                    if (body?.statusCode.equals(Constants.statusCodeS001)) {



                    } else {
                        Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                } finally {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<ChangePasswordResponse>, t: Throwable) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                t.printStackTrace()
                Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
            }
        })
    }


  /**
   * Second login step: fetches the profile with the same credentials. On S001 it copies the
   * details into the Constants globals and the active User, saves that user, and starts the
   * dashboard; otherwise it shows the server message.
   */
  private fun getUserDetailRetrofitService(){
      progressDialog.show()
      apiInterface.getUserDetails(GetUserDetailsRequest(emailId, password)).enqueue(object : Callback<GetUserDetailsResponse> {
          override fun onResponse(call: Call<GetUserDetailsResponse>, response: Response<GetUserDetailsResponse>) {
              if (progressDialog.isShowing) progressDialog.dismiss()
              if (!isAdded) return

              if (!Constants.analyseResponse(response)) {
                  Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                  return
              }

              val body = response.body()

              try {

                  if (body?.statusCode.equals(Constants.statusCodeS001)) {
                      var userDetails = body?.userDetails
                      var dateOfBirth = userDetails?.dateOfBirth
                      var userTypeName = userDetails?.userTypeName


                      //loading the data to variables.
                      Constants.userName = userDetails!!.firstName
                      Constants.emailID = userDetails!!.emailID
                      Constants.mobileNo = userDetails!!.mobileNumber
                      Constants.userTypeName = userDetails!!.userTypeName
                      // Any?.toString on a null userID yields the text "null", so Constants.userId
                      // is never null here.
                      Constants.userId = userDetails?.userID.toString()

                      var activeUser = User.getActiveUser(activity!!)

                      // userID!! and gender!! throw on null values. The Constants globals above
                      // are already updated by then, but the user is not saved and no activity
                      // starts.
                      activeUser.userID = userDetails.userID!!
                      activeUser.firstName = userDetails.firstName
                      activeUser.gender = userDetails.gender!!

                      activeUser.mobileNumber = userDetails.mobileNumber
                      activeUser.profilePicPath = userDetails.profilePicPath
                      activeUser.userTypeName = userDetails.userTypeName
                      activeUser.emailid = userDetails.emailID
                      // dateOfBirth is copied only when present, so a null value leaves the User's
                      // existing field untouched.
                      if (dateOfBirth!=null){
                           activeUser.dateOfBirth = userDetails.dateOfBirth!!
                      }



                      // The user is saved before the dashboard starts, so the profile is already
                      // stored when the new activity launches.
                      activeUser.saveUser(activity!!)
                      var intent = Intent(context, DashboardActivity::class.java)
                      // Maps user type to the "fragToBeLoaded" extra: for example, "Hospital" or
                      // "Oldage Home" gives "3" and "Volunteer" gives "7". A type not listed adds
                      // no extra, but the dashboard still starts.
                      when (userTypeName) {

                          "Senior Citizen", "Patient" -> {



                              intent.putExtra("fragToBeLoaded", "1").toString()
                          }
                          "Hospital", "Oldage Home" -> {
                              intent.putExtra("fragToBeLoaded", "3").toString()
                          }
                          "Institutional Caregiver" -> {
                              intent.putExtra("fragToBeLoaded", "6").toString()
                          }
                          "Individual Caregiver" -> {
                              intent.putExtra("fragToBeLoaded", "5").toString()
                          }
                          "Volunteer" -> {
                              intent.putExtra("fragToBeLoaded", "7").toString()
                          }
                      }
                      startActivity(intent)
                      // Finishing the host activity removes the login screen from the task, so
                      // backing out of the dashboard does not return here.
                      activity?.finish()


                  } else {
                      Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), body!!.message)
                  }

              } catch (e: Exception) {
                  e.printStackTrace()
                  Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
              } finally {
                  if (progressDialog.isShowing) progressDialog.dismiss()
              }
          }

          override fun onFailure(call: Call<GetUserDetailsResponse>, t: Throwable) {
              if (progressDialog.isShowing) progressDialog.dismiss()
              if (!isAdded) return
              t.printStackTrace()
              if (t is SocketTimeoutException)
                  Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
              else
                  Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
          }
      })
  }

    /**
     * Validation order: the trimmed email is checked first, then the password. Each empty value
     * shows a snackbar and stops, so an email of only spaces trims to "" and triggers the
     * enter-user-name message. The connectivity check runs only after both are non-empty.
     */
    private fun validateNLoginUser() {

        emailId  = view!!.findViewById<EditText>(R.id.emailIdEditText).text.toString().trim()
        password = view!!.findViewById<EditText>(R.id.passwordEditText).text.toString().trim()

         val email_regex = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val email_regex_com = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")


        if(emailId.isEmpty()){
            Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_user_name_text))
           return
        }
       else if (password.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_password))
            return
        }

        if (Constants.internetConnectionAvailable(context!!)) {
            checkUserDetails()
        } else {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
        }

        // Reached only after both fields were non-empty. It installs the keyboard-hiding listener
        // on the overlay frame each time, replacing the previous one.
        view!!.findViewById<FrameLayout>(R.id.login_layout_on_click).setOnTouchListener(loginLayoutTouchListener)
    }


    /**
     * Both touch listeners only hide the keyboard and return false, so the touch still reaches the
     * view's normal handling.
     */
    private val loginLayoutTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            Constants.hideKeyboard(view,context!!)
            return false
        }
    }

    private  val closeKeyboardTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            Constants.hideKeyboard(view,context!!)
            return false
        }
    }

    /**
     * The transaction adds rather than replaces, so this fragment stays underneath in frameloader.
     * The back-stack entry uses this fragment's own tag, which may be null.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the cost of
     * the transaction not being restored.
     */
    private fun loadFragment(fragment: Fragment) {
        view!!.findViewById<EditText>(R.id.passwordEditText).setText("")
        view!!.findViewById<EditText>(R.id.emailIdEditText).setText("")

        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.add(R.id.frameloader, fragment, tag)
        transaction.addToBackStack(tag)


        transaction.commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        val loginpageFragment : com.example.helpinghand.loginRegistration.LoginpageFragment = com.example.helpinghand.loginRegistration.LoginpageFragment()
    }

    /**
     * Forwards a string to the host activity; this requires onAttach to have run, or the lateinit
     * dataPasser throws.
     */
    fun passData(data: String) {
        dataPasser.onDataPass(data)
    }

    lateinit var showAlertDialog: SweetAlertDialog

    /**
     * Shows a warning dialog asking the user to update their profile. Update clears
     * Constants.isRegistered and adds the profile-update fragment matching fragmentName, so
     * "Patient" opens the senior-citizen/patient form. A name that matches no case just closes the
     * dialog. Both buttons are recolored after show().
     */
    fun showUserDetailsUpdateDialog(fragmentName:String) {
        showAlertDialog = Constants.sweetAlertDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.update_user_profile), SweetAlertDialog.WARNING_TYPE)
        showAlertDialog.setConfirmButton("Update", { dialog ->
            showAlertDialog.dismiss()
            Constants.isRegistered = false
            when (fragmentName) {
                "Senior Citizen", "Patient" -> {
                    loadFragment(UpdateSeniorCitizens_PatientProfileFragment())
                }
                "Hospital", "Oldage Home" -> {
                    loadFragment(UpdateHospitals_OldagehomeProfileFragment())
                }
                "Institutional Caregiver" -> {
                    loadFragment(UpdateInstitutionCaregiver_ProfileFragment())
                }

                "Individual Caregiver" -> {
                    loadFragment(UpdateIndividualCaregiver_ProfileFragment())
                }
                "Volunteer" -> {
                    loadFragment(UpdateVolunteerProfileFragment())
                }
            }
        })
        showAlertDialog.setCancelButton("Cancel", { dialog ->
            showAlertDialog.dismiss()

        })
        showAlertDialog.show()
        showAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(context?.getResources()!!.getColor(R.color.colorPrimaryDark))
        showAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(context?.getResources()!!.getColor(R.color.colorPrimaryDark))
    }

    /**
     * Contract the host activity must implement; the only value sent from this fragment is
     * "exit_app" on the back key.
     */
    public interface OnDataPass {
        fun onDataPass(data: String)
    }
}
