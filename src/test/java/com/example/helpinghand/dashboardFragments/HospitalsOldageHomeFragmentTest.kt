/*
 * Holds the seeding and list helpers that the patient tests share, and tests a hospital's home
 * list. signUpRegisteredHospital and addPatient write a hospital and its patients straight to the
 * server. homeOf waits until the patient RecyclerView has rows or the empty text shows, and row
 * and showsPhoto read a bound row. The first test seeds twelve patients and pages through the
 * list, ten rows and then twelve after scrolling to the end. It checks that recycled rows do not
 * keep the first patient's photo, then follows the dial, map and services actions. The second test
 * covers a hospital whose profile was never saved.
 */
package com.example.helpinghand.dashboardFragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.openProfileBeforeTheAnswers
import com.example.helpinghand.refreshReceivers
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.upload
import com.example.helpinghand.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A hospital signed up on the server whose profile was saved, as its editor saves it; returns its id. */
fun signUpRegisteredHospital(loginName: String): Int {
    // User type 3 gives a Hospital session, as the add-patient test asserts.
    val id = signUpOnServer(loginName, 3)
    val profile = JsonObject()
    profile.addProperty("userID", id.toString())
    profile.addProperty("firstName", "City Care")
    profile.addProperty("OrganizationName", "City Care")
    // Without this profile update the hospital counts as unregistered, and its add button asks for
    // a profile update instead, as the second test here shows.
    profile.addProperty("UserTypeID", "3")
    serverCall("UpdateUserProfile", profile)
    return id
}

/** The hospital's home screen once its patient list has loaded. */
fun homeOf(dashboard: DashboardActivity): RecyclerView {
    val list = { dashboard.findViewById<RecyclerView>(R.id.patientRecyclerView) }
    // Elvis binds tighter than >, so the test reads (itemCount ?: 0) > 0, and a missing list or
    // adapter counts as zero rows rather than an error.
    waitFor("the patient list") { list()?.adapter?.itemCount ?: 0 > 0 || dashboard.findViewById<View>(R.id.noPatientsTextView)?.isShown == true }
    return list()
}

/**
 * This throws when the position is not bound, so callers scroll to it and wait for the holder
 * first.
 */
fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** A small picture, uploaded as a photo taken on a phone. */
val photo: ByteArray get() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

/** Whether the row's picture is a loaded photo rather than the default picture. */
fun View.showsPhoto(id: Int) = findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId != R.drawable.ic_user_pic } == true

/** A patient that the hospital added earlier, as AddPatient stores it; returns its id. */
fun addPatient(hospitalId: Int, name: String, vararg serviceIds: String): Int {
    val patient = JsonObject()
    patient.addProperty("firstName", name)
    patient.addProperty("dateOfBirth", "15/06/1950")
    patient.addProperty("mobileNumber", "9123456780")
    // The map test later reads 12.97 and 77.59 back out of this coordinate string.
    patient.addProperty("locationCoordinates", "12.97,77.59")
    patient.addProperty("createdBy", hospitalId.toString())
    val services = JsonArray()
    // Each id given becomes one service entry with the same duration and change type, so the array
    // holds as many entries as ids, possibly none.
    for (serviceId in serviceIds) {
        val service = JsonObject()
        service.addProperty("serviceID", serviceId)
        service.addProperty("duration", "30")
        service.addProperty("changeType", "I")
        services.add(service)
    }
    patient.add("serviceDetails", services)
    return serverCall("AddPatient", patient).get("userID").asInt
}

@RunWith(RobolectricTestRunner::class)
class HospitalsOldageHomeFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    @Test
    fun aRegisteredHospitalPagesItsPatientsShowsServicesDialsAndMapsThem() {
        val name = uniqueName("hosp")
        val hospitalId = signUpRegisteredHospital(name)
        // Only the first patient gets a photo, uploaded under the id that AddPatient returned;
        // services 1 and 2 later show as its two service names.
        upload(addPatient(hospitalId, "Asha Rao", "1", "2"), "ProfileImage", "asha.png", photo)
        // Eleven more patients with service 3 make twelve in all, two more than the ten the first
        // page holds.
        for (i in 2..12) addPatient(hospitalId, "Patient $i", "3")
        val dashboard = logIn(name)
        val list = homeOf(dashboard)
        // Waiting for row 0's photo before scrolling means rows further down can only lack a photo
        // if reused views have their image reset.
        waitFor("Asha's photo") { list.row(0).showsPhoto(R.id.patient_profileImageview) }
        assertEquals("Welcome City Care", dashboard.findViewById<TextView>(R.id.hosptialOldageTextview).text.toString())
        // The first page holds ten of the twelve patients.
        assertEquals(10, list.adapter!!.itemCount)
        // the rows further down, shown in turn in the views that rows above left, one of them Asha's, have no photo
        for (position in 1..9) {
            list.scrollToPosition(position)
            waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
            assertFalse(list.row(position).showsPhoto(R.id.patient_profileImageview))
        }
        // Scrolling far past the end reaches the last row, which triggers loading of the second
        // page.
        list.scrollBy(0, 100000)
        waitFor("the second page") { list.adapter!!.itemCount == 12 }

        list.scrollToPosition(0)
        waitFor("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.row(0)
        assertEquals("Asha Rao", first.findViewById<TextView>(R.id.patientName_Textview).text.toString())
        // Two services show as the first one's name followed by an ellipsis.
        assertEquals("Elderly care attendant...", first.findViewById<TextView>(R.id.walkingAssistance_Textview).text.toString())

        first.findViewById<View>(R.id.patientlistContact_button).tap()
        val dial = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9123456780", dial.data.toString())
        first.findViewById<View>(R.id.patientlistAddress_button).tap()
        val map = shadowOf(dashboard).nextStartedActivity
        assertEquals(MapsMarkerActivity::class.java.name, map.component!!.className)
        // The stored coordinate string is split into separate latitude and longitude double
        // extras, and a delta of 0 demands the exact values.
        assertEquals(12.97, map.getDoubleExtra("addressOfLatitude", 0.0), 0.0)
        assertEquals(77.59, map.getDoubleExtra("addressOfLongitude", 0.0), 0.0)
        assertTrue(map.getBooleanExtra("disableMapClick", false))

        first.findViewById<View>(R.id.walkingAssistance_Textview).tap()
        // The popup is found by its list, because other dialogs may have been shown before it.
        waitFor("the services popup") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.servicesTypesList) != null }
        val popup = ShadowDialog.getLatestDialog()
        val services = popup.findViewById<RecyclerView>(R.id.servicesTypesList)
        // The rows arrive through a request, so their count is polled until both services are
        // bound.
        waitFor("the services") { services.childCount == 2 }
        assertEquals(listOf("Elderly care attendant", "Patient care attendant"),
            (0 until 2).map { (services.getChildAt(it) as TextView).text.toString() })
        popup.findViewById<View>(R.id.backButton).tap()

        // The popup's profile request leaves the hospital registered: the add button opens the form.
        dashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is AddNewPatientFragment)
    }

    @Test
    fun anUnregisteredHospitalWithoutPatientsSeesTheEmptyTextAndIsAskedToUpdateItsProfile() {
        val name = uniqueName("hosp")
        // Signed up without the profile update, so the hospital has no saved organization details.
        signUpOnServer(name, 3)
        val dashboard = logIn(name)
        homeOf(dashboard)
        assertTrue(dashboard.findViewById<View>(R.id.noPatientsTextView).isShown)
        dashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        // The add button shows the update-profile alert and keeps the home fragment rather than
        // opening the form.
        assertEquals(dashboard.getString(R.string.update_profile), latestAlertTitle())
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is HospitalsOldageHomeFragment)
        // A refresh with Home leaves the one receiver for the next
        dashboard.findViewById<View>(R.id.home_option).tap()
        settle()
        // The count is still one after Home, so the refresh replaces its receiver instead of
        // adding another.
        assertEquals(1, refreshReceivers(dashboard))
        // Back from the Profile page loads the home again, whose answers come after Profile is opened again
        dashboard.findViewById<View>(R.id.profilePage).tap()
        settle()
        // Back from Profile brings the home fragment back, and its load requests are then answered
        // only after Profile has been opened again.
        dashboard.onBackPressed()
        openProfileBeforeTheAnswers(dashboard)
    }
}
