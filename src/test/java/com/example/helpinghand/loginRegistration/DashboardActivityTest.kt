/*
 * Robolectric tests of the dashboard activity, which hosts each user's home fragment in
 * frameloader2 under a bar of options. The three extension helpers read the current home, tap a
 * view by id and check a view's visibility. The first test walks a senior through the bar: the
 * Home broadcast, the payment and contact popups, the placeholder dialogs, the profile menu
 * toggle, the profile editor and back, and logging out. The second maps each fragToBeLoaded key to
 * its home fragment and checks what happens without a key. The third checks that, offline, every
 * action shows the no-internet dialog and leaves the home in place.
 */
package com.example.helpinghand.loginRegistration

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.dashboardFragments.HospitalsOldageHomeFragment
import com.example.helpinghand.dashboardFragments.IndividualCaregiverFragment
import com.example.helpinghand.dashboardFragments.InstitutionCaregiverFragment
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.models.User
import com.example.helpinghand.next
import com.example.helpinghand.patientOrSeniorCitizen.PatientOrSeniorCitizenDashboardFragment
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /**
     * Null when no fragment was placed in the container, as with an unknown key.
     */
    private fun DashboardActivity.home(): Fragment? = supportFragmentManager.findFragmentById(R.id.frameloader2)

    private fun DashboardActivity.click(id: Int) = findViewById<View>(id).tap()

    private fun DashboardActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theBarOpensThePopupsTheirDialogsTheProfileEditorAndLogsOut() {
        val name = uniqueName("senior")
        signUpOnServer(name, 2)
        val dashboard = logIn(name)
        assertTrue(dashboard.home() is PatientOrSeniorCitizenDashboardFragment)

        dashboard.click(R.id.home_option)
        // The action is the package name followed directly by the suffix, with no separator
        // between them.
        assertTrue(shadowOf(dashboard.application).broadcastIntents.any { it.action == dashboard.packageName + "com.refreshHomeScreen" })

        dashboard.click(R.id.menu_option)
        assertTrue(dashboard.shows(R.id.payment_and_contact))
        dashboard.click(R.id.paymentDialog)
        val payment = ShadowAlertDialog.getLatestDialog()
        assertNotNull(payment.findViewById<Button>(R.id.okButtonPayInfo))
        payment.findViewById<Button>(R.id.okButtonPayInfo).tap()
        // The OK button dismisses the payment dialog.
        assertFalse(payment.isShowing)

        dashboard.click(R.id.menu_option)
        dashboard.click(R.id.contactDialog)
        val address = ShadowAlertDialog.getLatestDialog().findViewById<TextView>(R.id.addressValueTextView)
        // A long press copies the address into the clipboard and shows a toast; clip item 0 must
        // equal the displayed text exactly.
        address.performLongClick()
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(address.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Address Copied", ShadowToast.getTextOfLatestToast())

        dashboard.click(R.id.search_option)
        assertEquals("Coming soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        dashboard.click(R.id.notification_option)
        assertEquals("Coming soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        // The profile option toggles the logout and profile menu: the first tap opens it, the
        // second closes it, and the third opens it again so profilePage can be tapped.
        dashboard.click(R.id.profile_option)
        assertTrue(dashboard.shows(R.id.logout_and_profile))
        dashboard.click(R.id.profile_option)
        assertFalse(dashboard.shows(R.id.logout_and_profile))
        dashboard.click(R.id.profile_option)
        dashboard.click(R.id.profilePage)
        assertTrue(dashboard.home() is UpdateSeniorCitizens_PatientProfileFragment)
        // While the profile editor replaces the home, the custom dashboard layout is hidden; back
        // restores both.
        assertFalse(dashboard.shows(R.id.dashboard_customlayout))
        dashboard.onBackPressed()
        // Applies the back-stack pop now, so the home check below does not see the editor that is
        // still in place.
        dashboard.supportFragmentManager.executePendingTransactions()
        assertTrue(dashboard.home() is PatientOrSeniorCitizenDashboardFragment)
        assertTrue(dashboard.shows(R.id.dashboard_customlayout))

        dashboard.click(R.id.profile_option)
        dashboard.click(R.id.logoutPage)
        next(dashboard, LoginActivity::class.java)
        // Logging out clears the stored active user's logged-in flag and finishes the dashboard
        // after starting the login.
        assertFalse(User.getActiveUser(dashboard).isLoggedIn)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun eachKeyOpensItsHomeFragmentAndWithoutOneTheStoredKeyIsUsed() {
        // Keys 1 and 2, 3 and 4, and 5 and 7 share a home, while 6 has its own.
        val homes = mapOf("1" to PatientOrSeniorCitizenDashboardFragment::class.java, "2" to PatientOrSeniorCitizenDashboardFragment::class.java,
            "3" to HospitalsOldageHomeFragment::class.java, "4" to HospitalsOldageHomeFragment::class.java,
            "5" to IndividualCaregiverFragment::class.java, "7" to IndividualCaregiverFragment::class.java,
            "6" to InstitutionCaregiverFragment::class.java)
        for ((key, home) in homes) {
            val intent = Intent(appContext, DashboardActivity::class.java).putExtra("fragToBeLoaded", key)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
            assertEquals("key $key", home, dashboard.home()!!.javaClass)
        }
        // mapOf keeps insertion order, so the last key launched above was 6, and the stored key
        // brings up the institution home here.
        val stored = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        assertTrue(stored.home() is InstitutionCaregiverFragment)
        stored.onBackPressed()
        assertTrue("back on the institution home leaves the app", stored.isFinishing)
        // Key 9 matches no home, so the container stays empty and back still finishes the
        // activity.
        val none = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(appContext, DashboardActivity::class.java).putExtra("fragToBeLoaded", "9")).setup().get()
        none.onBackPressed()
        assertTrue("back with no home loaded leaves too", none.isFinishing)
    }

    @Test
    fun offlineEachActionShowsTheNoInternetDialog() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(appContext, DashboardActivity::class.java).putExtra("fragToBeLoaded", "3")).setup().get()
        // Going offline only after setup lets the home load normally, so only the actions below
        // meet the missing connection.
        setOnline(false)
        for (action in listOf(R.id.home_option, R.id.paymentDialog, R.id.contactDialog, R.id.profilePage)) {
            // Resetting the dialogs makes latestAlertTitle read the dialog raised by this action,
            // not one left from the previous pass.
            ShadowDialog.reset()
            dashboard.click(action)
            assertEquals(dashboard.getString(R.string.info), latestAlertTitle())
        }
        // None of the offline actions replaced the home fragment.
        assertTrue(dashboard.home() is HospitalsOldageHomeFragment)
    }
}
