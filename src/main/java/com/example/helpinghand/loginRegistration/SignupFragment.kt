/*
 * Runs a signup screen that collects a user name, email, password, its confirmation and a mobile
 * number, checks them on the device, then asks the server whether the user already exists. Control
 * runs from the sign-up button to validateNSingupUser, which fills the lateinit input fields and,
 * only when every rule passes and a connection is available, calls checkUserExist. The
 * asynchronous Retrofit callback copies the inputs into signUpDetails and Constants, then either
 * opens the OTP screen through loadFragment or shows the user-exists dialog. Because
 * checkUserExist reads the lateinit fields, it must run only after validateNSingupUser has
 * assigned them.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.CheckUserExistenceRequest
import com.example.helpinghand.retrofit.model.CheckUserExistenceResponse
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

class SignupFragment : Fragment() {
    /**
     * true means the password is currently masked, so the next tap on the eye icon reveals it.
     */
    var showPassword: Boolean = true
    /**
     * Same masking flag as showPassword, but for the confirmation field.
     */
    var showConfirmPassword: Boolean = true
    lateinit var progressDialog : SweetAlertDialog
    lateinit var showAlertDialog : SweetAlertDialog
    /**
     * Stays without keys until a successful existence check fills it; loadFragment serialises it
     * into the next fragment's arguments.
     */
    val signUpDetails =  JSONObject()
    /**
     * Assigned only in validateNSingupUser; reading this or the next four fields before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userName : String
    lateinit var emailId : String
    lateinit var password : String
    lateinit var confirmPassword : String
    lateinit var mobileNo : String
    lateinit var  apiInterface : APIInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it, so the focused field stays visible above the
        // soft keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // One Retrofit service instance per fragment, reused by each existence check.
        apiInterface = APIClient.client.create(APIInterface::class.java)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Built here because it needs a Context; checkUserExist shows it and every callback path
        // dismisses it.
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        activity?.title = "SignupFragment"
        return  inflater.inflate(R.layout.fragment_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the keyboard to open for the user-name field; SHOW_IMPLICIT lets the system decline
        // if the user did not ask for input.
        val imm: InputMethodManager = context?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE)  as InputMethodManager
        imm!!.showSoftInput(requireView().findViewById<EditText>(R.id.signupUserNameEditText), InputMethodManager.SHOW_IMPLICIT);

        requireView().findViewById<ImageButton>(R.id.signup_back_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                loadFragment(SignupTypesSelectionFragment())
            }
        })

        // Any touch on the background layout hides the keyboard.
        requireView().findViewById<ConstraintLayout>(R.id.signup_layout).setOnTouchListener(signUpLayoutTouchListener)

        requireView().findViewById<EditText>(R.id.signupUserNameEditText).requestFocus()

        requireView().findViewById<EditText>(R.id.signupUserNameEditText).isFocusable = true

        requireView().findViewById<TextView>(R.id.signInTextView).paintFlags = Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<TextView>(R.id.signInTextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The sign-in link navigates only when Constants reports a connection; otherwise
                // it shows the no-internet dialog and stays.
                if (!Constants.internetConnectionAvailable(context!!)) {
                    Constants.showNoInternetAvailableDialog(context!!, resources
                        .getString(R.string.Opps_text), resources
                        .getString(R.string.no_internet_connection))
                } else {
                    loadFragment(LoginpageFragment())
                }
            }

        })

        requireView().findViewById<ImageView>(R.id.showPasswordImageView).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each tap flips the flag, swaps the icon and switches between plain and masked
                // text.
                if (showPassword) {
                    showPassword = false
                    requireView().findViewById<ImageView>(R.id.showPasswordImageView).setBackgroundResource(R.drawable.hide_icon)
                    requireView().findViewById<EditText>(R.id.userPasswordEditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Moves the cursor to the end of the text after the transformation changes.
                    requireView().findViewById<EditText>(R.id.userPasswordEditText).setSelection(requireView().findViewById<EditText>(R.id.userPasswordEditText).getText().length)
                } else {
                    requireView().findViewById<ImageView>(R.id.showPasswordImageView).setBackgroundResource(R.drawable.show_icon)
                    requireView().findViewById<EditText>(R.id.userPasswordEditText).transformationMethod = PasswordTransformationMethod.getInstance()
                    requireView().findViewById<EditText>(R.id.userPasswordEditText).setSelection(requireView().findViewById<EditText>(R.id.userPasswordEditText).getText().length)
                    showPassword = true
                }
            }

        })

        // Mirrors the password toggle for the confirmation field with its own flag.
        requireView().findViewById<ImageView>(R.id.showConfirmPasswordImageView).setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (showConfirmPassword) {
                    showConfirmPassword = false
                    requireView().findViewById<ImageView>(R.id.showConfirmPasswordImageView).setBackgroundResource(R.drawable.hide_icon)
                    requireView().findViewById<EditText>(R.id.confirmPasswordEditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    requireView().findViewById<EditText>(R.id.confirmPasswordEditText).setSelection(requireView().findViewById<EditText>(R.id.confirmPasswordEditText).getText().length)
                } else {
                    requireView().findViewById<ImageView>(R.id.showConfirmPasswordImageView).setBackgroundResource(R.drawable.show_icon)
                    requireView().findViewById<EditText>(R.id.confirmPasswordEditText).transformationMethod = PasswordTransformationMethod.getInstance()
                    requireView().findViewById<EditText>(R.id.confirmPasswordEditText).setSelection(requireView().findViewById<EditText>(R.id.confirmPasswordEditText).getText().length)
                    showConfirmPassword = true
                }
            }

        })

        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                validateNSingupUser()
            }

        })

        // Opens the terms URL from a string resource in any app that handles ACTION_VIEW, but only
        // when online.
        requireView().findViewById<TextView>(R.id.terms_and_condition_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (Constants.internetConnectionAvailable(context!!)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(context!!.resources.getString(R.string.load_terms_and_condition)))
                    startActivity(intent)
                } else {
                    Constants.showNoInternetAvailableDialog(context!!, resources
                        .getString(R.string.info), resources
                        .getString(R.string.no_internet_connection))
                }
            }

        })

        // Same behaviour as the terms link, using the privacy-policy URL resource.
        requireView().findViewById<TextView>(R.id.privacy_policy_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (Constants.internetConnectionAvailable(context!!)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(context!!.resources.getString(R.string.load_privacy_policy)))
                    startActivity(intent)
                } else {
                    Constants.showNoInternetAvailableDialog(context!!, resources
                        .getString(R.string.info), resources
                        .getString(R.string.no_internet_connection))
                }
            }

        })
    }

    /**
     * Returning false leaves the touch unconsumed, so views below still receive it after the
     * keyboard is hidden.
     */
    private val signUpLayoutTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            Constants.hideKeyboard(v!!, context!!)
            return false
        }

    }

    private fun checkUserExist() {
        // The dialog appears before the call is enqueued; Retrofit runs the request off the main
        // thread and delivers the callbacks on it.
        progressDialog.show()
        val checkUserExistenceCall = apiInterface.checkUserExistence(CheckUserExistenceRequest(userName))
        checkUserExistenceCall.enqueue(object : Callback<CheckUserExistenceResponse> {
            override fun onResponse(call: Call<CheckUserExistenceResponse>, response: Response<CheckUserExistenceResponse>) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss()
                }
                // The response may arrive after the fragment is detached, and the context!! and
                // resources calls below would then fail, so it bails out after closing the dialog.
                if (!isAdded) return
                // Constants.analyseResponse decides whether the raw response is usable; when it is
                // not, the generic server error is shown and nothing is stored.
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context!!, resources
                        .getString(R.string.Opps_text), resources
                        .getString(R.string.server_not_responding))
                    return
                }
                val checkUserResponse = response.body()
                try {
                    try {
                        // If the body is null, statusCode is null; unless that equals
                        // Constants.statusCodeS001, the else branch's !! throws and the catch
                        // below shows the generic server error.
                        if (checkUserResponse?.statusCode.equals(Constants.statusCodeS001)) {
                            // Keys written here are what the next fragment receives inside the
                            // "signUpDetails" argument string.
                            signUpDetails.put("emailId", emailId)
                            signUpDetails.put("password", password)
                            signUpDetails.put("userName", userName)
                            signUpDetails.put("confirmPassword", confirmPassword)
                            signUpDetails.put("mobileNo", mobileNo)

                            // Constants keeps these values beyond this fragment's lifetime.
                            Constants.userName = userName
                            Constants.emailID = emailId
                            Constants.mobileNo = mobileNo

                            // Only a user reported as not existing moves on to OTP verification;
                            // otherwise the server's message is shown and the form stays filled.
                            if (!checkUserResponse!!.isUserExists) {
                                loadFragment(OtpverficationFragment())
                            } else {
                                showUserExistsDialog(checkUserResponse.message)
                            }
                        } else {
                            Constants.showErrorDialog(context!!, resources
                                .getString(R.string.Opps_text), checkUserResponse!!.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Constants.showErrorDialog(context!!, resources
                            .getString(R.string.Opps_text), resources
                            .getString(R.string.server_not_responding))

                    }

                } finally {
                    // Runs even if a dialog call above throws, so the progress dialog cannot stay
                    // on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss()
                    }
                }
            }
            // Called for transport failures such as no connection or a timeout, not for HTTP error
            // codes.
            override fun onFailure(call: Call<CheckUserExistenceResponse>, t: Throwable) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return
                t.printStackTrace()
                Constants.showErrorDialog(context!!, resources
                        .getString(R.string.Opps_text), resources
                        .getString(R.string.server_not_responding))
            }
        })

    }

    /**
     * Rules run in order and stop at the first failure with a snackbar, so only one problem is
     * reported per tap.
     */
    private fun validateNSingupUser() {
        // Every input is trimmed, so whitespace-only entries count as empty and surrounding spaces
        // never reach the server.
        userName = requireView().findViewById<EditText>(R.id.signupUserNameEditText).getText().toString().trim()
        emailId = requireView().findViewById<EditText>(R.id.emailid_edittext).getText().toString().trim()
        password = requireView().findViewById<EditText>(R.id.userPasswordEditText).getText().toString().trim()
        confirmPassword = requireView().findViewById<EditText>(R.id.confirmPasswordEditText).getText().toString().trim()
        mobileNo = requireView().findViewById<EditText>(R.id.userMobileNoEditText).getText().toString().trim()
        val pattern1 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val pattern2 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")
        if (userName.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.enter_user_name_text))
            return
        } else if (emailId.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.enter_email_id))
            return
        } else if (!emailId.lowercase(Locale.getDefault()).matches(pattern1) && !emailId.lowercase(Locale.getDefault()).matches(pattern2)) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.invalid_email_id))
            return
        } else if (password.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.enter_password))
            return
        } else if (password.length < 6) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.invalid_password))
            return
        } else if (confirmPassword.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.enter_confirmpassword_text))
            return
        } else if (confirmPassword.length < 6) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.invalid_confirm_password))
            return
        }
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            // The comparison is exact and case-sensitive after trimming.
            if (password != confirmPassword) {
                Constants.showSnackBarAlert(context!!, view, resources
                    .getString(R.string.password_mismatch_text))
                return
            }
        }
        if (mobileNo.isEmpty()) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.enter_mobile_number))
            return
        } else if (mobileNo.length < 10) {
            Constants.showSnackBarAlert(context!!, view, resources
                .getString(R.string.invalid_mobile_number))
            return
        }else if (!requireView().findViewById<CheckBox>(R.id.rememberMeCheckbox).isChecked) {
            Constants.showSnackBarAlert(context!!, view, resources
                    .getString(R.string.check_check_box))
            return
        }

        // A missing connection stops here, before the progress dialog or any request.
        if (Constants.internetConnectionAvailable(context!!)) {
            checkUserExist()
        } else {
            Constants.showNoInternetAvailableDialog(context!!, resources
                .getString(R.string.Opps_text), resources
                .getString(R.string.no_internet_connection))
        }
    }

    /**
     * Used both for plain navigation (back, sign-in) and for moving to the OTP screen after a
     * successful check.
     */
    private fun loadFragment(fragment: Fragment) {
        val bundle = Bundle()
        // Reads the field directly instead of mobileNo, because that lateinit field is still unset
        // when back or sign-in is tapped before validation.
        if (requireView().findViewById<EditText>(R.id.userMobileNoEditText).getText().toString().trim().isNotEmpty()) {
            bundle.putString("signUpDetails", signUpDetails.toString())
            bundle.putString("mobile_no", requireView().findViewById<EditText>(R.id.userMobileNoEditText).getText().toString().trim())
            fragment.arguments = bundle
        }
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        // The OTP screen is added on top and put on the back stack under this fragment's tag, so
        // pressing back returns to this form; other targets replace it with no back-stack entry.
        if (fragment is OtpverficationFragment) {
            fragmentTransaction.add(R.id.frameloader, fragment, this.tag)
            fragmentTransaction.addToBackStack(this.tag)
        } else {
            fragmentTransaction.replace(R.id.frameloader, fragment)
        }
        fragmentTransaction.commit()
    }

    /**
     * Shows the server's message in a warning dialog whose single button only closes it.
     */
    fun showUserExistsDialog(msg : String) {
        showAlertDialog = Constants.sweetAlertDialog(context!!, resources.getString(R.string.Opps_text),
            msg, SweetAlertDialog.WARNING_TYPE)
        showAlertDialog.setConfirmButton("Ok", object :SweetAlertDialog.OnSweetClickListener{
            override fun onClick(sDialog: SweetAlertDialog?) {
                showAlertDialog.dismiss()
            }

        })
        showAlertDialog.show()
        // After show(), the positive button is fetched and recoloured.
        val btn: Button = showAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btn.setBackgroundColor(context!!.resources.getColor(R.color.colorPrimaryDark))
    }

}
