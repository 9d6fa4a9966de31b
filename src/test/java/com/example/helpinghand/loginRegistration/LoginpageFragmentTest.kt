/*
 * Robolectric tests of the login screen, which launchToLogin reaches through the intro. They check
 * that reaching it records the intro as seen, and that every user type arrives with its own
 * fragToBeLoaded key on the dashboard intent. They also cover the server's message for a wrong
 * password and a late answer after the screen is recreated, the empty-field toasts and the offline
 * dialog, and the password eye, forgot-password and back key.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.launch
import com.example.helpinghand.launchToLogin
import com.example.helpinghand.logIn
import com.example.helpinghand.pass
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginpageFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    private fun loginScreen() = launchToLogin()

    @Test
    fun theLoginScreenMarksTheIntroSeenAndEachUserTypeReachesItsOwnDashboard() {
        loginScreen()
        // The isFlashScreenCalled flag in the shared preferences is what sends a later launch
        // straight to the login, as the next line checks.
        assertTrue(appContext.getSharedPreferences(Constants.homeCareSharedPreference, Context.MODE_PRIVATE)
            .getBoolean(Constants.isFlashScreenCalled, false))
        assertTrue("the next start goes straight to the login", launch() is LoginActivity)
        // Types 1 and 2 both give key "1" and types 3 and 4 give "3", while 5, 6 and 7 keep their
        // own numbers, matching the homes mapped in the dashboard tests.
        val expected = mapOf(1 to "1", 2 to "1", 3 to "3", 4 to "3", 5 to "5", 6 to "6", 7 to "7")
        for ((type, fragToBeLoaded) in expected) {
            val name = uniqueName("user")
            signUpOnServer(name, type)
            val dashboard = logIn(name)
            assertEquals("type $type", fragToBeLoaded, dashboard.intent.getStringExtra("fragToBeLoaded"))
        }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndClearsThePasswordAndAnAnswerAfterTheScreenTurnedIsDropped() {
        val name = uniqueName("user")
        signUpOnServer(name, 2)
        val login = loginScreen()
        login.findViewById<EditText>(R.id.emailIdEditText).setText(name)
        login.findViewById<EditText>(R.id.passwordEditText).setText("wrong1")
        login.findViewById<Button>(R.id.loginButton).tap()
        // The alert title is the server's message, and the password field is emptied so the user
        // types it again.
        waitFor("the error") { latestAlertTitle() == "Invalid user name or password" }
        assertEquals("", login.findViewById<EditText>(R.id.passwordEditText).text.toString())

        // sent again, and the screen turns before the answer comes: the answer finds no screen and is dropped
        login.findViewById<EditText>(R.id.passwordEditText).setText("wrong1")
        pass()
        // Sent with a plain click, and the activity is recreated before settle lets the answer
        // arrive, so the answer comes after its screen is gone; the test passes if it is dropped
        // without a crash.
        login.findViewById<Button>(R.id.loginButton).performClick()
        login.recreate()
        settle()
    }

    @Test
    fun emptyFieldsShowTheirToastsAndOfflineTheNoInternetDialog() {
        val login = loginScreen()
        // Checks run in order: user name, then password, then connection, so each tap reports only
        // the first thing that is missing.
        login.findViewById<Button>(R.id.loginButton).tap()
        assertEquals(login.getString(R.string.enter_user_name_text), ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.emailIdEditText).setText("someone")
        login.findViewById<Button>(R.id.loginButton).tap()
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.passwordEditText).setText("secret1")
        setOnline(false)
        login.findViewById<Button>(R.id.loginButton).tap()
        // Offline, the login's alert carries the Opps_text title rather than the info title that
        // the dashboard and intro use.
        assertEquals(login.getString(R.string.Opps_text), latestAlertTitle())
    }

    @Test
    fun theEyeShowsAndHidesThePasswordForgotSaysComingSoonAndBackLeaves() {
        val login = loginScreen()
        val password = login.findViewById<EditText>(R.id.passwordEditText)
        val eye = login.findViewById<ImageView>(R.id.show_password_imageview)
        eye.tap()
        // The first tap replaces the password transformation so the text shows, and the second
        // puts back the shared PasswordTransformationMethod instance.
        assertNotEquals(PasswordTransformationMethod.getInstance(), password.transformationMethod)
        eye.tap()
        assertEquals(PasswordTransformationMethod.getInstance(), password.transformationMethod)

        login.findViewById<TextView>(R.id.forgotPasswordTextview).tap()
        val comingSoon = ShadowAlertDialog.getLatestDialog()
        assertTrue(comingSoon.isShowing)

        val root = login.findViewById<android.view.View>(R.id.login_layout)
        // A back key-up dispatched to the root layout is enough to finish the login activity.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(login.isFinishing)
    }
}
