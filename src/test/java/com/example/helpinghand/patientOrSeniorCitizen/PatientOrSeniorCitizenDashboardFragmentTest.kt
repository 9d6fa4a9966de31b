/*
 * Robolectric tests and shared helpers for the senior citizen and patient home screen. The helpers
 * tap list rows through raw touch events, save a profile straight to the server as the editor
 * would, and wait until the home fragment has finished loading. The first test follows an
 * unregistered senior from the profile prompt, through a server-side profile save, to a category
 * booking and a subscription shown on the home pager. The second covers a user with no
 * subscriptions: the empty card, the info popup shown once, the info icon, the offline warning and
 * back.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.loginRegistration.UpdateSeniorCitizens_PatientProfileFragment
import com.example.helpinghand.next
import com.example.helpinghand.pass
import com.example.helpinghand.refreshReceivers
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps a row of a list the way a finger does, as the app's RecyclerItemClickListener reads touches. */
internal fun RecyclerView.tapRow(position: Int) {
    // Scrolling lays the row out on a later pass, so the wait lets the layout manager hold a view
    // for it before the row is read.
    scrollToPosition(position)
    waitFor("row $position") { layoutManager!!.findViewByPosition(position) != null }
    pass()
    val row = layoutManager!!.findViewByPosition(position)!!
    // Touches the row's centre in the list's coordinates: its left edge plus half its width, and
    // likewise for height.
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    val time = SystemClock.uptimeMillis()
    // Down and up at the same point, 50 ms apart, read as a single tap. Idling the main looper
    // then runs whatever the tap posted.
    dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Saves a user's profile on the server, as its profile editor would. */
internal fun saveProfile(userId: Int, fields: Map<String, String>, languages: String = "[]", services: String = "[]") {
    // The request carries userID as a string and the given fields as top-level properties.
    // Languages and services are parsed from JSON text, and each defaults to an empty array.
    val request = JsonObject()
    request.addProperty("userID", userId.toString())
    fields.forEach { (key, value) -> request.addProperty(key, value) }
    request.add("languageDetails", JsonParser.parseString(languages).asJsonArray)
    request.add("serviceDetails", JsonParser.parseString(services).asJsonArray)
    // The save must be answered with status code S001; any other answer fails the calling test.
    assertEquals("S001", serverCall("UpdateUserProfile", request).get("StatusCode").asString)
}

/**
 * The profile is a senior citizen named Asha with service 3. The home screen's greeting later
 * reads "Welcome Asha" from it.
 */
internal fun saveSeniorProfile(userId: Int, loginName: String) = saveProfile(userId, mapOf("firstName" to "Asha",
    "gender" to "0", "dateOfBirth" to "05/03/1950", "addressLine1" to "12 Lake Road", "UserTypeID" to "2",
    "userTypeName" to "Senior Citizen", "loginName" to loginName), services = """[{"serviceID":"3","duration":"10","changeType":"I"}]""")

/** The senior citizen's home screen in [dashboard], once its three loads have arrived. */
internal fun home(dashboard: DashboardActivity): PatientOrSeniorCitizenDashboardFragment {
    // The frame is re-read on every try, since it may not yet hold the home fragment or may hold a
    // new instance after navigation.
    var home: PatientOrSeniorCitizenDashboardFragment? = null
    waitFor("the home screen") {
        home = dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as? PatientOrSeniorCitizenDashboardFragment
        // Loaded means the view exists, the progress dialog is closed and the category list is
        // filled.
        home?.view != null && !home!!.progressDialog.isShowing && home!!.serviceCategoryList.isNotEmpty()
    }
    return home!!
}

internal fun PatientOrSeniorCitizenDashboardFragment.tapCategory(position: Int) =
    requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).tapRow(position)

@RunWith(RobolectricTestRunner::class)
class PatientOrSeniorCitizenDashboardFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    @Test
    fun aSeniorIsAskedForItsProfileThenBooksFromItsCategoriesAndSeesItsSubscription() {
        val name = uniqueName("senior")
        val userId = signUpOnServer(name, 2)
        val dashboard = logIn(name)
        var home = home(dashboard)
        // An unregistered senior's home lists four categories.
        assertEquals(4, home.requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).adapter!!.itemCount)

        home.tapCategory(1)
        // Before a profile exists, a category tap raises the update-profile alert, and confirming
        // it opens the editor.
        assertEquals(dashboard.getString(R.string.update_profile), latestAlertTitle())
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).tap()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is UpdateSeniorCitizens_PatientProfileFragment)

        // The profile is saved straight to the server instead of through the editor. Back then
        // returns to home, which reloads and greets the user by the saved first name.
        saveSeniorProfile(userId, name)
        dashboard.onBackPressed()
        home = home(dashboard)
        assertEquals("Welcome Asha", home.requireView().findViewById<TextView>(R.id.welcomeTextView).text.toString())
        home.tapCategory(1)
        // Now that the user is registered, the same tap opens the booking screen for that
        // category, Nursing.
        val booking = next(dashboard, ServiceCategoryDetailActivity::class.java)
        assertEquals("Nursing", booking.findViewById<TextView>(R.id.headerTextView).text.toString())

        // A subscription for the same service is created on the server; tapping the home tab
        // reloads and shows it.
        val subscription = JsonObject()
        subscription.addProperty("userID", userId.toString())
        subscription.addProperty("careGiverID", "0")
        subscription.addProperty("duration", "5")
        subscription.addProperty("startDate", "01/03/2031")
        subscription.addProperty("endDate", "05/03/2031")
        subscription.addProperty("isValidationRequired", "1")
        subscription.add("serviceList", JsonParser.parseString("""[{"serviceID":"3","netAmount":1200}]""") as JsonArray)
        serverCall("SubscribeToService", subscription)
        dashboard.findViewById<View>(R.id.home_option).tap()
        val pager = home.requireView().findViewById<ViewPager>(R.id.viewPager)
        // Waits until the pager's card shows the subscribed service, then checks its category, its
        // start date in "dd MMM yyyy" form and the waiting-approval status.
        waitFor("the subscription") { pager.findViewById<TextView>(R.id.serviceTypeTextView)?.text == "Home nursing visit" }
        assertEquals("Nursing", pager.findViewById<TextView>(R.id.serviceCategoryTextView).text.toString())
        assertEquals("01 Mar 2031", pager.findViewById<TextView>(R.id.serviceStDateValueTextView).text.toString())
        assertEquals(dashboard.getString(R.string.waiting_approval_text), pager.findViewById<TextView>(R.id.statusValueTextView).text.toString())
    }

    @Test
    fun withoutSubscriptionsTheEmptyCardAndTheInfoPopupShowOnceTheIconReopensItOfflineWarnsAndBackLeaves() {
        val name = uniqueName("patient")
        signUpOnServer(name, 1)
        val dashboard = logIn(name)
        val view = home(dashboard).requireView()
        // Counts shown dialogs that contain the info popup's web view, which sets the info popup
        // apart from other dialogs.
        val popups = { ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.infoPopupWebview) != null } }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noCareGiversTextView).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.viewPager).visibility)
        // With no subscriptions, the info popup opens once on its own.
        assertEquals(1, popups())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeButton).performClick()
        dashboard.findViewById<View>(R.id.home_option).tap()
        home(dashboard)
        // Reopening home does not show the popup again.
        assertEquals(1, popups())
        assertEquals(1, refreshReceivers(dashboard))

        // The info icon opens the popup on demand, raising the count to 2.
        view.findViewById<View>(R.id.showHCInfoSeniorCitizen).tap()
        assertEquals(2, popups())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeButton).performClick()

        // When offline, the home tap shows the Info alert.
        setOnline(false)
        dashboard.findViewById<View>(R.id.home_option).tap()
        assertEquals(dashboard.getString(R.string.info), latestAlertTitle())

        // A back key on the home view finishes the dashboard.
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(dashboard.isFinishing)
    }
}
