/*
 * Runs the phone-number check in the sign-up flow. It reads the sign-up form data, which arrives
 * as a JSON string argument, and asks Firebase phone authentication to text a code to the entered
 * mobile number. The user types the six digits into six one-character fields, and the app signs in
 * with the resulting credential. A successful sign-in starts a Retrofit call that registers the
 * user with the app's server, saves the returned user id and adds the confirmation fragment. A
 * 60-second CountDownTimer, started when the code is sent, keeps the resend link disabled until it
 * finishes.
 */
package com.example.helpinghand.loginRegistration

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.SignupUserRequest
import com.example.helpinghand.retrofit.model.SignupUserResponse
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

import java.util.concurrent.TimeUnit


import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment reads the keys mobileNo, emailId, password and userName from its "signUpDetails"
 * argument. Each read uses JSONObject.getString, which throws JSONException when a key is missing.
 */
class OtpverficationFragment : Fragment() {
    // The views of fragment_otpverfication, looked up in the fragment's view on each use
    private val resendOtpTextview get() = requireView().findViewById<TextView>(R.id.resendOtpTextview)
    private val phoneNumberTextView get() = requireView().findViewById<TextView>(R.id.phoneNumberTextView)
    private val verifyButton get() = requireView().findViewById<Button>(R.id.verifyButton)
    private val resendCodeTimerTextView get() = requireView().findViewById<TextView>(R.id.resendCodeTimerTextView)
    private val otpNumberOneEditText get() = requireView().findViewById<EditText>(R.id.otpNumberOneEditText)
    private val otpNumberTwoEditText get() = requireView().findViewById<EditText>(R.id.otpNumberTwoEditText)
    private val otpNumberThreeEditText get() = requireView().findViewById<EditText>(R.id.otpNumberThreeEditText)
    private val otpNumberFourEditText get() = requireView().findViewById<EditText>(R.id.otpNumberFourEditText)
    private val otpNumberFiveEditText get() = requireView().findViewById<EditText>(R.id.otpNumberFiveEditText)
    private val otpNumberSixEditText get() = requireView().findViewById<EditText>(R.id.otpNumberSixEditText)
    /**
     * Empty until onCreate parses the argument into it. It is read when the view is set up, when a
     * code is requested and when the user is registered.
     */
    var signUpDetails = JSONObject()
    /**
     * Set in onCreateView. Any use before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiInterface: APIInterface
    /**
     * Shown when the user taps verify. It is dismissed by whichever callback ends the attempt: a
     * Firebase failure, a sign-in result, the signup reply or the timer.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Whole seconds left on the resend timer, updated on every tick. For example, 42,300 ms left
     * gives 42.
     */
    var seconds: Long = 0
    /**
     * Set false while a code request or sign-in is in flight and true once the user can act again.
     * In this class it is only ever written, never read.
     */
    var canGoBack = false
    /**
     * Starts true and becomes false only after Firebase sign-in succeeds. The timer's onFinish
     * dismisses the progress dialog only in that case.
     */
    var isValidationFailed: Boolean = true
    /**
     * The current resend timer. Each startTimer call replaces it, and it is cancelled before a new
     * code request and when the view is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set in requestForOTP. While it is still null, the safe calls in
     * signInWithPhoneAuthCredential make sign-in a no-op.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * The verification id delivered by onCodeSent. Until it arrives, verifyVerificationCode builds
     * no credential.
     */
    private var mVerificationId: String? = null
    /**
     * Stops a second verify tap from starting another check. Every path that ends or rejects an
     * attempt clears it again.
     */
    var isVerifyButtonClicked = false

    /**
     * The argument is parsed here so signUpDetails is filled before onViewCreated reads the mobile
     * number. arguments!! throws if the fragment was created without any arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            arguments!!.getString("signUpDetails") != null -> {
                val details = arguments!!.getString("signUpDetails")
                signUpDetails = JSONObject(details)
            }
            else -> {
                // In this branch signUpDetails stays empty, so the later getString("mobileNo")
                // throws JSONException.
                println("json from signUp page is not sent")
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new Retrofit service is built each time the view is created. signupUser uses it for
        // the registration call.
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // The dialog is created here because it needs a context, which is not yet guaranteed at
        // field-initialisation time.
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        activity?.title = "OtpverficationFragment"

        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        return inflater.inflate(R.layout.fragment_otpverfication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching the background hides the keyboard. The listener returns false, so the touch is
        // not consumed.
        this.view!!.findViewById<FrameLayout>(R.id.otpLayout).setOnTouchListener(layoutTouchListener)
        // Set true here, but requestForOTP below sets it back to false straight away.
        canGoBack = true
        resendOtpTextview.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // A new code is requested only when a connection is available. Otherwise only a dialog is
        // shown and the fields and timer are left as they are.
        resendOtpTextview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when {
                    Constants.internetConnectionAvailable(context!!) -> {
                        requestForOTP()
                    }
                    else -> {
                        Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                    }
                }
            }

        })
        // Shows the number with the same prefix that sendPhoneNumberForVerification dials.
        phoneNumberTextView.text = "+91 " + signUpDetails.getString("mobileNo")
        // Asks for a code as soon as the view exists. The six fields stay disabled until
        // onCodeSent enables them.
        requestForOTP()
        verifyButton.setOnClickListener(View.OnClickListener {
            // The guard is set before any checks. The no-input and no-network branches clear it so
            // the user can tap again.
            if (!isVerifyButtonClicked) {
                isVerifyButtonClicked = true
                // All six fields must hold text; if even one is empty, only the snackbar prompt is
                // shown.
                if (otpNumberOneEditText.text.toString().isNotEmpty() && otpNumberTwoEditText.text.toString().isNotEmpty() &&
                        otpNumberThreeEditText.text.toString().isNotEmpty() && otpNumberFourEditText.text.toString().isNotEmpty() &&
                        otpNumberFiveEditText.text.toString().isNotEmpty() && otpNumberSixEditText.text.toString().isNotEmpty()
                ) {
                    if (Constants.internetConnectionAvailable(context!!)) {
                        progressDialog.show()
                        // Digits are joined in field order. For example, fields holding 1, 2, 3,
                        // 4, 5, 6 give "123456".
                        val otp = otpNumberOneEditText.text.toString() + otpNumberTwoEditText.text.toString() +
                                otpNumberThreeEditText.text.toString() + otpNumberFourEditText.text.toString() +
                                otpNumberFiveEditText.text.toString() + otpNumberSixEditText.text.toString()
                        // The progress dialog shown above stays up until a sign-in or signup
                        // callback dismisses it.
                        verifyVerificationCode(otp)
                    } else {
                        Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                        isVerifyButtonClicked = false
                    }
                } else {
                    Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_otp))
                    isVerifyButtonClicked = false
                }
            }
        })

        // Each field moves focus forward in onTextChanged once it holds a character. Fields two to
        // six also move focus back in afterTextChanged when they are emptied. Together these let
        // typing and deleting walk across the six boxes. Field one has no backward step.
        otpNumberOneEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberOneEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberOneEditText.clearFocus()
                    otpNumberTwoEditText.requestFocus()
                    // Moves the caret to the end of the field's text after the focus change.
                    otpNumberOneEditText.setSelection(otpNumberOneEditText.text.length)
                }
            }

        })
        otpNumberTwoEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying field two sends focus back to field one, so a delete can carry on into
                // the previous digit.
                if (otpNumberTwoEditText.text.toString().trim().isEmpty()) {
                    otpNumberOneEditText.requestFocus()
                    otpNumberTwoEditText.clearFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberTwoEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberTwoEditText.clearFocus()
                    otpNumberThreeEditText.requestFocus()
                    otpNumberTwoEditText.setSelection(otpNumberTwoEditText.text.length)
                }
            }
        })
        // Same forward and backward focus moves as the other fields, between fields two, three and
        // four.
        otpNumberThreeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (otpNumberThreeEditText.text.toString().trim().isEmpty()) {
                    otpNumberThreeEditText.clearFocus()
                    otpNumberTwoEditText.requestFocus()

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberThreeEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberThreeEditText.clearFocus()
                    otpNumberFourEditText.requestFocus()
                    otpNumberThreeEditText.setSelection(otpNumberThreeEditText.text.length)
                }
            }
        })
        otpNumberFourEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (otpNumberFourEditText.text.toString().trim().isEmpty()) {
                    otpNumberFourEditText.clearFocus()
                    otpNumberThreeEditText.requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberFourEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberFourEditText.clearFocus()
                    otpNumberFiveEditText.requestFocus()
                    otpNumberFourEditText.setSelection(otpNumberFourEditText.text.length)
                }
            }
        })
        otpNumberFiveEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (otpNumberFiveEditText.text.toString().trim().isEmpty()) {
                    otpNumberFiveEditText.clearFocus()
                    otpNumberFourEditText.requestFocus()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberFiveEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberFiveEditText.clearFocus()
                    otpNumberSixEditText.requestFocus()
                    otpNumberFiveEditText.setSelection(otpNumberFiveEditText.text.length)
                }
            }
        })
        // As the last field, it has no next field to move to. Entering a digit only places the
        // caret, and emptying it moves focus back to field five.
        otpNumberSixEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (otpNumberSixEditText.text.toString().trim().isEmpty()) {
                    otpNumberSixEditText.clearFocus()
                    otpNumberFiveEditText.requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (otpNumberSixEditText.text.toString().trim().isNotEmpty()) {
                    otpNumberSixEditText.setSelection(otpNumberSixEditText.text.length)
                }
            }
        })
    }

    /**
     * Adds the fragment on top of R.id.frameloader instead of replacing, so this fragment stays
     * underneath. commitAllowingStateLoss lets the commit go ahead even if the activity has
     * already saved its state, for example when the server reply arrives late.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.add(R.id.frameloader, fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Used on the root FrameLayout so that a tap outside the fields dismisses the keyboard.
     */
    private val layoutTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            Constants.hideKeyboard(v as View, context!!)
            return false
        }
    }

    // Phone verification callbacks: fill in the received code or sign in directly with the credential

    private val mCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // When Firebase reads the code itself, it is spread over the fields one character per box
        // and checked exactly like a typed entry. A code of "482913", for example, puts 4, 8, 2,
        // 9, 1 and 3 in fields one to six. When the credential carries no code, it goes straight
        // to sign-in.
        override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
            val code = phoneAuthCredential.smsCode
            try {
                if (code != null) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // setText fires the fields' TextWatchers, so focus moves along the boxes just
                    // as it does when the user types.
                    otpNumberOneEditText.setText(code[0].toString())
                    otpNumberTwoEditText.setText(code[1].toString())
                    otpNumberThreeEditText.setText(code[2].toString())
                    otpNumberFourEditText.setText(code[3].toString())
                    otpNumberFiveEditText.setText(code[4].toString())
                    otpNumberSixEditText.setText(code[5].toString())
                    verifyVerificationCode(code)
                } else {
                    signInWithPhoneAuthCredential(phoneAuthCredential)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Dismisses the dialog, allows going back, and picks the message by exception type:
        // invalid credentials, too many requests, or a generic error for anything else.
        override fun onVerificationFailed(e: FirebaseException) {
            val errorMessage = e.message!!
            Log.d("Login Verification", errorMessage)
            try {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                canGoBack = true
                if (e is FirebaseAuthInvalidCredentialsException) {
                    Constants.myLearnDialogWithMessage(context = context!!, content = resources.getString(R.string.invalid_credential), heading = resources.getString(R.string.failed_text), buttonOneText = resources.getString(R.string.ok), buttonTwoText = null, buttonOneListener = null, buttonTwoListener = null)
                } else if (e is FirebaseTooManyRequestsException) {
                    Constants.myLearnDialogWithMessage(context = context!!, content = resources.getString(R.string.too_many_request), heading = resources.getString(R.string.failed_text), buttonOneText = resources.getString(R.string.ok), buttonTwoText = null, buttonOneListener = null, buttonTwoListener = null)
                } else {
                    Constants.myLearnDialogWithMessage(context = context!!, content = resources.getString(R.string.error_occured), heading = resources.getString(R.string.failed_text), buttonOneText = resources.getString(R.string.ok), buttonTwoText = null, buttonOneListener = null, buttonTwoListener = null)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }

        // Called once Firebase has sent the SMS. It keeps the verification id that
        // verifyVerificationCode needs, greys out the resend link, starts the resend timer and
        // enables the six fields.
        override fun onCodeSent(s: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken) {
            super.onCodeSent(s, forceResendingToken)
            try {
                progressDialog.dismiss()
                resendOtpTextview.isEnabled = false
                resendOtpTextview.setTextColor(activity!!.resources.getColor(R.color.common_text_color))
                // 60,000 ms gives a 60-second wait at one tick per second. That matches the
                // 60-second timeout passed to verifyPhoneNumber and the "60 s" label set in
                // requestForOTP.
                startTimer(60000)
                mVerificationId = s
                otpNumberOneEditText.isEnabled = true
                otpNumberTwoEditText.isEnabled = true
                otpNumberThreeEditText.isEnabled = true
                otpNumberFourEditText.isEnabled = true
                otpNumberFiveEditText.isEnabled = true
                otpNumberSixEditText.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the registration request from the four sign-up values plus Constants.userTypeId and
     * sends it asynchronously. The reply comes back to one of the two callbacks below.
     */
    private fun signupUser() {
        val request = SignupUserRequest(
            eMailID = signUpDetails.getString("emailId"),
            password = signUpDetails.getString("password"),
            mobileNumber = signUpDetails.getString("mobileNo"),
            loginName = signUpDetails.getString("userName"),
            userTypeID = Constants.userTypeId
        )
        apiInterface.getSingupDetails(request).enqueue(object : Callback<SignupUserResponse> {
            override fun onFailure(call: Call<SignupUserResponse>, t: Throwable) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // Only the dialog is dismissed if the fragment is no longer added. Everything
                // after this needs context!!, resources or views, which would fail once detached.
                if (!isAdded) return
                t.printStackTrace()
                Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                // Re-enables the resend link so the user can run the whole check again.
                resendOtpTextview.isEnabled = true
                resendOtpTextview.setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
            }

            override fun onResponse(call: Call<SignupUserResponse>, response: Response<SignupUserResponse>) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return
                canGoBack = true
                // The body is read only when Constants.analyseResponse accepts the response;
                // otherwise the generic server error is shown.
                if (Constants.analyseResponse(response)) {
                    val data = response.body()
                    try {
                        // On this status, the returned id is saved in Constants.userId and on the
                        // stored active user before the confirmation fragment is added.
                        if (data?.statusCode == Constants.statusCodeS001) {
                            Constants.userId = data?.userID.toString()
                            val activeUser = User.getActiveUser(activity!!)
                            activeUser.userID = data?.userID!!
                            activeUser.saveUser(activity!!)
                            loadFragment(VerficationconfirmedFragment())
                        } else {
                            // Any other status shows the message that came in the response body.
                            Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), data!!.message)
                            resendOtpTextview.isEnabled = true
                            resendOtpTextview.setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    } finally {
                        // Runs even when the success branch throws, so the dialog cannot stay on
                        // screen after an exception.
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    }
                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    resendOtpTextview.isEnabled = true
                    resendOtpTextview.setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
                }
            }
        })
    }


    /**
     * Resets the screen for a fresh code and then asks Firebase to send one. It clears and
     * disables the fields, cancels any running timer and resets the label.
     */
    private fun requestForOTP() {
        canGoBack = false
        try {
            // Clearing fires the fields' afterTextChanged watchers, which move focus backwards as
            // each field empties.
            otpNumberOneEditText.text.clear()
            otpNumberTwoEditText.text.clear()
            otpNumberThreeEditText.text.clear()
            otpNumberFourEditText.text.clear()
            otpNumberFiveEditText.text.clear()
            otpNumberSixEditText.text.clear()
            // Requested after all fields are cleared, so focus ends on field one whatever moves
            // the watchers made.
            otpNumberOneEditText.requestFocus()
            // The fields stay disabled until onCodeSent or the timer's onFinish enables them
            // again.
            otpNumberOneEditText.isEnabled = false
            otpNumberTwoEditText.isEnabled = false
            otpNumberThreeEditText.isEnabled = false
            otpNumberFourEditText.isEnabled = false
            otpNumberFiveEditText.isEnabled = false
            otpNumberSixEditText.isEnabled = false
            countDownTimer?.cancel()
            resendCodeTimerTextView.text = "60 s"
            // Taken here so mAuth is set before any credential reaches
            // signInWithPhoneAuthCredential.
            mAuth = FirebaseAuth.getInstance()
            sendPhoneNumberForVerification()
            isVerifyButtonClicked = false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dials the stored mobile number with a 60-second timeout. Callbacks run on the main thread,
     * so mCallbacks can touch views directly. All results arrive only through mCallbacks.
     */
    private fun sendPhoneNumberForVerification() {
        try {
            var phoneNumber = signUpDetails.getString("mobileNo")
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91$phoneNumber",  // Phone number to verify
                60,  // Timeout duration
                TimeUnit.SECONDS,  // Unit of timeout
                TaskExecutors.MAIN_THREAD,  // Executor for the callbacks
                mCallbacks
            ) // OnVerificationStateChangedCallbacks
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Signs in with the credential and registers the user on success
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // This overload ties the listener to the activity, so it is removed when that activity
        // stops.
        mAuth?.signInWithCredential(credential)?.addOnCompleteListener(activity!!, object : OnCompleteListener<AuthResult> {
            override fun onComplete(task: Task<AuthResult>) {
                try {
                    if (task.isSuccessful) {
                        // Marks the check as passed so the timer's onFinish dismisses the dialog.
                        // The timer is cancelled so the resend link does not come back during
                        // registration.
                        isValidationFailed = false
                        canGoBack = false
                        countDownTimer?.cancel()
                        when {
                            // Registers with the server only when online. Otherwise the dialog is
                            // dismissed and a no-connection dialog is shown; the timer was already
                            // cancelled above and resend is not re-enabled here.
                            Constants.internetConnectionAvailable(activity!!) -> {
                                signupUser()
                            }
                            else -> {
                                progressDialog.dismiss()
                                canGoBack = true
                                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                            }
                        }
                    } else {
                        progressDialog.dismiss()
                        canGoBack = true
                        // A wrong code shows the invalid-OTP message and leaves the timer running.
                        if (task.exception is FirebaseAuthInvalidCredentialsException) {
                            Constants.myLearnDialogWithMessage(context = context!!, content = resources.getString(R.string.invalid_otp), heading = resources.getString(R.string.failed_text), buttonOneText = resources.getString(R.string.ok), buttonTwoText = null, buttonOneListener = null, buttonTwoListener = null)
                        }else{
                            // For any other error, onFinish is called directly so resend and the
                            // fields come back at once. The cancel then stops the remaining ticks.
                            countDownTimer?.onFinish()
                            countDownTimer?.cancel()
                            Constants.myLearnDialogWithMessage(context = context!!, content = resources.getString(R.string.error_occured), heading = resources.getString(R.string.failed_text), buttonOneText = resources.getString(R.string.ok), buttonTwoText = null, buttonOneListener = null, buttonTwoListener = null)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Clears the tap guard first, then turns the id and the typed code into a credential and signs
     * in. If no verification id has arrived yet, nothing else happens.
     */
    private fun verifyVerificationCode(code: String) {
        try {
            isVerifyButtonClicked = false
            mVerificationId?.let {
                val credential = PhoneAuthProvider.getCredential(it, code)
                signInWithPhoneAuthCredential(credential)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Ticks once per second until millisInFuture runs out. Each tick shows the whole seconds left,
     * so 42,300 ms becomes 42 and is shown as "42 s".
     */
    fun startTimer(millisInFuture: Long) {
        try {
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        seconds = millisUntilFinished / 1000
                        if (resendCodeTimerTextView != null) {
                            resendCodeTimerTextView.text = (millisInFuture / 1000).toString()
                            resendCodeTimerTextView.text = String.format("%01d", seconds % 60) + " s"
                        }
                        Log.e("startTimer:", "" + seconds)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Runs when the countdown ends, or when sign-in calls it directly. It re-enables
                // the resend link in the primary colour, allows going back and enables the six
                // fields. It dismisses the progress dialog only after a successful sign-in.
                override fun onFinish() {
                    try {
                        if (resendCodeTimerTextView != null) {
                            resendCodeTimerTextView.text = "0 s"
                            resendOtpTextview.isEnabled = true
                            resendOtpTextview.setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
                            canGoBack = true
                            otpNumberOneEditText.isEnabled = true
                            otpNumberTwoEditText.isEnabled = true
                            otpNumberThreeEditText.isEnabled = true
                            otpNumberFourEditText.isEnabled = true
                            otpNumberFiveEditText.isEnabled = true
                            otpNumberSixEditText.isEnabled = true
                            if (!isValidationFailed) {
                                progressDialog.dismiss()
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Cancels the timer before the view goes away. Otherwise later ticks would call requireView(),
     * which throws IllegalStateException once the view is gone.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
