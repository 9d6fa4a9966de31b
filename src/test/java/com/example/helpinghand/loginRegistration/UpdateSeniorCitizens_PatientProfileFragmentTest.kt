/*
 * Robolectric tests for the senior citizen and patient profile editor, run against the test server
 * with location permission granted at fixed coordinates. A freshly signed-up user logs in, and
 * before registering, a category tap on the dashboard prompts for the profile; confirming opens
 * the editor. The editor's type, gender, name, date of birth, Aadhaar, address, services and
 * documents are filled before the update. The test then reads the saved profile and documents back
 * from the server. It also checks that a registered user's category tap opens the category detail
 * screen, and that the chosen type survives both a reopen and a new login.
 */
package com.example.helpinghand.loginRegistration

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.logIn
import com.example.helpinghand.patientOrSeniorCitizen.ServiceCategoryDetailActivity
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateSeniorCitizens_PatientProfileFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        // These coordinates come back as the saved MapLocation "12.97,77.59".
        grantPermissionsAndLocation(12.97, 77.59)
    }

    /** Taps the first service category of the senior citizen's dashboard. */
    private fun tapFirstCategory(dashboard: DashboardActivity) {
        val categories = dashboard.findViewById<RecyclerView>(R.id.servicesRecyclerView)
        waitFor("the categories") { categories.childCount > 0 }
        val row = categories.getChildAt(0)
        // Raw touch events are sent because the list reacts to touches rather than to clicks on a
        // row. Down then up share one timestamp and land 5 px inside the first row's corner.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            categories.dispatchTouchEvent(MotionEvent.obtain(time, time, action, row.left + 5f, row.top + 5f, 0))
        }
    }

    @Test
    fun aNewSeniorCitizenFillsTheFormUploadsItsDocumentsUpdatesAndThenOpensACategory() {
        val name = uniqueName("senior")
        val userId = signUpOnServer(name, 1) // the sign-up's Senior Citizen button
        val dashboard = logIn(name)
        // The login checks the profile asynchronously. Waiting until isRegistered is false ensures
        // the category tap raises the profile prompt confirmed next.
        waitFor("the profile checked") { !Constants.isRegistered }
        tapFirstCategory(dashboard)
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        // Confirming the prompt commits a fragment transaction; running pending transactions makes
        // the editor findable at once.
        dashboard.supportFragmentManager.executePendingTransactions()
        val fragment = dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as UpdateSeniorCitizens_PatientProfileFragment
        val form = fragment.requireView()
        // The service types load from the server, and chooseServices below picks from them by
        // name.
        waitFor("the service types") { fragment.serviceTypes.isNotEmpty() }

        // Patient is tapped before senior citizen, so the type that ends up chosen is the second;
        // the checks at the end confirm it stays checked.
        form.findViewById<RadioButton>(R.id.patientRadioButton).tap()
        form.findViewById<RadioButton>(R.id.seniorCitizenRadioButton).tap()
        form.findViewById<Button>(R.id.profileMaleButton).tap()
        form.type(R.id.profileNameEditText, "Ravi Kumar")
        // The month argument counts from 0, so (1950, 0, 15) is saved as 15/01/1950, as asserted
        // below.
        pickDateOfBirth(form, 1950, 0, 15)
        form.type(R.id.profileAadharNumberEditText, "123456789012")
        form.type(R.id.profileAddressEditText, "12 MG Road, Bengaluru")
        chooseServices(form, "Elderly care attendant", "Home nursing visit")
        form.findViewById<Button>(R.id.profileUploadButton).tap()
        val documents = latestDialog()
        attachDocuments(dashboard, documents, R.id.attachYourPhotoImageView, R.id.attachYourAadharCardImageView)
        val registered = uploadAndUpdate(dashboard, form, documents)
        // A successful update starts a new dashboard whose intent carries fragToBeLoaded "1".
        assertEquals("1", registered.intent.getStringExtra("fragToBeLoaded"))

        val profile = saved("GetUserProfile", userId)
        val details = profile.getAsJsonArray("userDetails")[0].asJsonObject
        assertEquals("Ravi Kumar", details["FirstName"].asString)
        // Male was tapped, and it is stored as Gender 1.
        assertEquals(1, details["Gender"].asInt)
        assertEquals("15/01/1950", details["DateOfBirth"].asString)
        assertEquals("123456789012", details["AadhaarNo"].asString)
        assertEquals("12 MG Road, Bengaluru", details["AddressLine1"].asString)
        assertEquals("12.97,77.59", details["MapLocation"].asString)
        assertEquals("2", details["UserTypeID"].asString)
        // The two chosen services come back as service IDs 1 and 3, in that order.
        assertEquals(listOf("1", "3"), profile.getAsJsonArray("serviceDetails").map { it.asJsonObject["ServiceID"].asString })
        // The stored photo path keeps the name of the file attached for the photo.
        assertTrue(details["PhotoPath"].asString.endsWith("attachYourPhotoImageView.png"))
        assertEquals(listOf("ProfileImage", "AADHAAR"),
            saved("GetUserDocuments", userId).getAsJsonArray("userDocuments").map { it.asJsonObject["DocumentTypeName"].asString })

        // Waits until the new dashboard reports the user as registered, so the category tap opens
        // the detail screen instead of the prompt.
        waitFor("the registered profile") { Constants.isRegistered }
        tapFirstCategory(registered)
        assertEquals(ServiceCategoryDetailActivity::class.java.name, shadowOf(registered).nextStartedActivity.component?.className)
        // The type chosen stays chosen, in this session and at the next login.
        assertTrue(openProfile(registered).requireView().findViewById<RadioButton>(R.id.seniorCitizenRadioButton).isChecked)
        // A fresh login reloads the profile from the server, so this shows the type was saved and
        // not only held in the session.
        assertTrue(openProfile(logIn(name)).requireView().findViewById<RadioButton>(R.id.seniorCitizenRadioButton).isChecked)
    }

    @Test
    fun anEmptyNameShowsItsToast() {
        val name = uniqueName("senior")
        signUpOnServer(name, 2)
        val fragment = openProfile(logIn(name))
        // A gender is picked so that the empty name is the first check that fails.
        fragment.requireView().findViewById<Button>(R.id.profileMaleButton).tap()
        fragment.requireView().findViewById<Button>(R.id.profileUpdateButton).tap()
        assertEquals(fragment.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())
    }
}
