/*
 * Drives sign-up on the login screen against the test server. A type is chosen, the form filled,
 * the phone verified with the six-digit code read from the sign-in service's log, and the user
 * lands on the dashboard. Every helper acts on whatever fragment is on top of the login host at
 * call time, so each step depends on the one before having changed screens. waitFor holds a step
 * until the server's answer or the code has arrived. setUp starts the server, goes online and
 * opens a fresh login screen for each test.
 */
package com.example.helpinghand.loginRegistration

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.launchToLogin
import com.example.helpinghand.logIn
import com.example.helpinghand.next
import com.example.helpinghand.pass
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.waitFor
import com.example.retrofitapplication.APIClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignupTest {

    /**
     * Reassigned by the test that recreates the screen, so later steps act on the new login host.
     */
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        login = launchToLogin()
    }

    /** The screen on top of the login host (Play services' lifecycle helper fragment aside). */
    private fun shown(): Fragment = login.supportFragmentManager.fragments.last { !it.toString().contains("SupportLifecycleFragmentImpl") }

    /**
     * Lookups go through shown() each time, so after a screen change the same id reaches the new
     * fragment.
     */
    private fun text(id: Int, value: String) = shown().requireView().findViewById<EditText>(id).setText(value)

    private fun click(id: Int) = shown().requireView().findViewById<android.view.View>(id).tap()

    /** The sign-up form of a volunteer, filled; the checks run in the order the code gives. */
    private fun signUpForm(name: String) {
        login.findViewById<TextView>(R.id.signUpTextView).tap()
        assertTrue(shown() is SignupTypesSelectionFragment)
        // Next tapped before any type is chosen must leave the type selection screen up.
        click(R.id.nextButtonSignUp)
        assertTrue("Next waits for a type", shown() is SignupTypesSelectionFragment)
        click(R.id.volunteerButton)
        click(R.id.nextButtonSignUp)
        assertTrue(shown() is SignupFragment)
        text(R.id.signupUserNameEditText, name)
        text(R.id.emailid_edittext, "$name@mail.example")
        text(R.id.userPasswordEditText, "secret1")
        text(R.id.confirmPasswordEditText, "secret1")
        text(R.id.userMobileNoEditText, "9876543210")
        // Remember me is ticked directly; the order test shows the form refuses sign-up with it
        // unticked.
        shown().requireView().findViewById<CheckBox>(R.id.rememberMeCheckbox).isChecked = true
    }

    private fun typeCode(code: String, verify: Boolean = true) {
        val ids = listOf(R.id.otpNumberOneEditText, R.id.otpNumberTwoEditText, R.id.otpNumberThreeEditText,
            R.id.otpNumberFourEditText, R.id.otpNumberFiveEditText, R.id.otpNumberSixEditText)
        // One digit goes into each of the six boxes; a code shorter than six characters throws
        // StringIndexOutOfBoundsException.
        ids.forEachIndexed { i, id -> text(id, code[i].toString()) }
        // With verify false the caller clicks Verify itself, at a moment it chooses.
        if (verify) click(R.id.verifyButton)
    }

    /**
     * Takes the six digits that end the newest message logged under PhoneAuthProvider, e.g. a
     * message ending in 482913 gives "482913". The !! fails when that message does not end in six
     * digits.
     */
    private fun issuedCode(): String =
        Regex("(\\d{6})$").find(ShadowLog.getLogsForTag("PhoneAuthProvider").last().msg)!!.value

    /** Signs up, then types the code the sign-in service issued for the number. */
    private fun verifyThePhone() {
        click(R.id.signUpButton)
        waitFor("the code screen") { shown() is OtpverficationFragment }
        // The ten typed digits are shown behind the +91 prefix.
        assertEquals("+91 9876543210", shown().requireView().findViewById<TextView>(R.id.phoneNumberTextView).text.toString())
        // The code is read only after the sign-in service has logged it.
        waitFor("the code") { ShadowLog.getLogsForTag("PhoneAuthProvider").isNotEmpty() }
        typeCode(issuedCode())
        waitFor("the confirmation") { shown() is VerficationconfirmedFragment }
    }

    @Test
    fun aNewUserSignsUpThroughThePhoneCodeAndThenLogsIn() {
        val name = uniqueName("vol")
        signUpForm(name)
        verifyThePhone()

        click(R.id.contiuneButton)
        val dashboard = next(login, DashboardActivity::class.java)
        // A volunteer's dashboard loads "7", the number the taken-name test also signs up with as
        // the user type. Logging in again with the same name must open the same home.
        assertEquals("7", dashboard.intent.getStringExtra("fragToBeLoaded"))
        assertEquals("7", logIn(name).intent.getStringExtra("fragToBeLoaded"))
    }

    @Test
    fun aTakenNameShowsTheServersMessageAndAWrongCodeShowsInvalidOtp() {
        val taken = uniqueName("vol")
        // The name is registered on the server first, so the form's check finds it taken.
        signUpOnServer(taken, 7)
        signUpForm(taken)
        click(R.id.signUpButton)
        waitFor("the warning") { latestAlertTitle() == "User name already exists" }
        // After the warning the form stays up for another name.
        assertTrue(shown() is SignupFragment)

        text(R.id.signupUserNameEditText, uniqueName("vol"))
        click(R.id.signUpButton)
        waitFor("the code screen") { shown() is OtpverficationFragment }
        waitFor("the code") { ShadowLog.getLogsForTag("PhoneAuthProvider").isNotEmpty() }
        // Every digit is shifted by one, with 9 wrapping to 0, so the code differs in all six
        // places: 482913 becomes 593024.
        val wrong = issuedCode().map { if (it == '9') '0' else it + 1 }.joinToString("")
        typeCode(wrong)
        waitFor("the invalid code dialog") {
            // The invalid-code dialog must show while the code screen stays on top.
            shown() is OtpverficationFragment &&
                org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.contentText)?.text == login.getString(R.string.invalid_otp)
        }
    }

    @Test
    fun answersThatComeAfterTheScreenTurnedFindNoScreenAndAreDropped() {
        signUpForm(uniqueName("vol"))
        // the name is sent to be checked, and the screen turns before the answer comes
        shown().requireView().findViewById<android.view.View>(R.id.signUpButton).performClick()
        // recreate destroys the fragments while the name check is still under way. settle then
        // lets the answer arrive with no screen to show it on, and the test passes as long as
        // nothing throws.
        login.recreate()
        settle()

        // A fresh login screen for the second case, in which the sign-up request itself is still
        // under way when the screen turns.
        login = launchToLogin()
        signUpForm(uniqueName("vol"))
        click(R.id.signUpButton)
        waitFor("the code screen") { shown() is OtpverficationFragment }
        waitFor("the code") { ShadowLog.getLogsForTag("PhoneAuthProvider").isNotEmpty() }
        typeCode(issuedCode(), verify = false)
        pass()
        shown().requireView().findViewById<android.view.View>(R.id.verifyButton).performClick()
        // the code is taken and the sign-up sent; the screen turns while the sign-up is on its way
        val calls = (APIClient.client.callFactory() as OkHttpClient).dispatcher()
        // Main-looper tasks run one at a time, up to 100, only while no call is running. Once the
        // sign-up request is in flight nothing more advances, so recreate lands during it.
        repeat(100) { if (calls.runningCallsCount() == 0) shadowOf(Looper.getMainLooper()).runOneTask() }
        login.recreate()
        settle()
    }

    @Test
    fun theFormChecksItsFieldsInOrder() {
        signUpForm(uniqueName("vol"))
        // Each step mends the field that failed before and breaks the next one, paired with the
        // toast expected. Because the steps build on each other, the list order is the order in
        // which the form runs its checks.
        val checks = listOf<Pair<() -> Unit, Int>>(
            { text(R.id.signupUserNameEditText, "") } to R.string.enter_user_name_text,
            { text(R.id.signupUserNameEditText, "someone"); text(R.id.emailid_edittext, "") } to R.string.enter_email_id,
            { text(R.id.emailid_edittext, "not-an-email") } to R.string.invalid_email_id,
            { text(R.id.emailid_edittext, "someone@mail.example"); text(R.id.userPasswordEditText, "") } to R.string.enter_password,
            { text(R.id.userPasswordEditText, "short") } to R.string.invalid_password,
            { text(R.id.userPasswordEditText, "secret1"); text(R.id.confirmPasswordEditText, "") } to R.string.enter_confirmpassword_text,
            { text(R.id.confirmPasswordEditText, "short") } to R.string.invalid_confirm_password,
            { text(R.id.confirmPasswordEditText, "secret2") } to R.string.password_mismatch_text,
            { text(R.id.confirmPasswordEditText, "secret1"); text(R.id.userMobileNoEditText, "") } to R.string.enter_mobile_number,
            { text(R.id.userMobileNoEditText, "98765") } to R.string.invalid_mobile_number,
            { text(R.id.userMobileNoEditText, "9876543210"); shown().requireView().findViewById<CheckBox>(R.id.rememberMeCheckbox).isChecked = false } to R.string.check_check_box,
        )
        for ((change, message) in checks) {
            change()
            click(R.id.signUpButton)
            // Only the newest toast is compared, so each tap must raise a new message.
            assertEquals(login.getString(message), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun updateProfileOpensTheEditorOfTheUsersType() {
        signUpForm(uniqueName("vol"))
        verifyThePhone()
        click(R.id.updateProfileButton)
        // Committing the pending transaction at once lets the lookup in frameloader see the
        // editor.
        login.supportFragmentManager.executePendingTransactions()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.frameloader) is UpdateVolunteerProfileFragment)
    }
}
