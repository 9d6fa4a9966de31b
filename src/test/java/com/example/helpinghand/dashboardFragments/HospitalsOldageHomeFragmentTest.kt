package com.example.helpinghand.dashboardFragments

import android.content.Intent
import android.view.View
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
import com.example.helpinghand.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A hospital signed up on the server whose profile was saved, as its editor saves it; returns its id. */
fun signUpRegisteredHospital(loginName: String): Int {
    val id = signUpOnServer(loginName, 3)
    val profile = JsonObject()
    profile.addProperty("userID", id.toString())
    profile.addProperty("firstName", "City Care")
    profile.addProperty("OrganizationName", "City Care")
    profile.addProperty("UserTypeID", "3")
    serverCall("UpdateUserProfile", profile)
    return id
}

/** The hospital's home screen once its patient list has loaded. */
fun homeOf(dashboard: DashboardActivity): RecyclerView {
    val list = { dashboard.findViewById<RecyclerView>(R.id.patientRecyclerView) }
    waitFor("the patient list") { list()?.adapter?.itemCount ?: 0 > 0 || dashboard.findViewById<View>(R.id.noPatientsTextView)?.isShown == true }
    return list()
}

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** A patient that the hospital added earlier, as AddPatient stores it. */
fun addPatient(hospitalId: Int, name: String, vararg serviceIds: String) {
    val patient = JsonObject()
    patient.addProperty("firstName", name)
    patient.addProperty("dateOfBirth", "15/06/1950")
    patient.addProperty("mobileNumber", "9123456780")
    patient.addProperty("locationCoordinates", "12.97,77.59")
    patient.addProperty("createdBy", hospitalId.toString())
    val services = JsonArray()
    for (serviceId in serviceIds) {
        val service = JsonObject()
        service.addProperty("serviceID", serviceId)
        service.addProperty("duration", "30")
        service.addProperty("changeType", "I")
        services.add(service)
    }
    patient.add("serviceDetails", services)
    serverCall("AddPatient", patient)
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
        addPatient(hospitalId, "Asha Rao", "1", "2")
        for (i in 2..12) addPatient(hospitalId, "Patient $i", "3")
        val dashboard = logIn(name)
        val list = homeOf(dashboard)
        assertEquals("Welcome City Care", dashboard.findViewById<TextView>(R.id.hosptialOldageTextview).text.toString())
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollBy(0, 100000)
        waitFor("the second page") { list.adapter!!.itemCount == 12 }

        list.scrollToPosition(0)
        waitFor("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.row(0)
        assertEquals("Asha Rao", first.findViewById<TextView>(R.id.patientName_Textview).text.toString())
        assertEquals("Elderly care attendant...", first.findViewById<TextView>(R.id.walkingAssistance_Textview).text.toString())

        first.findViewById<View>(R.id.patientlistContact_button).tap()
        val dial = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9123456780", dial.data.toString())
        first.findViewById<View>(R.id.patientlistAddress_button).tap()
        val map = shadowOf(dashboard).nextStartedActivity
        assertEquals(MapsMarkerActivity::class.java.name, map.component!!.className)
        assertEquals(12.97, map.getDoubleExtra("addressOfLatitude", 0.0), 0.0)
        assertEquals(77.59, map.getDoubleExtra("addressOfLongitude", 0.0), 0.0)
        assertTrue(map.getBooleanExtra("disableMapClick", false))

        first.findViewById<View>(R.id.walkingAssistance_Textview).tap()
        waitFor("the services popup") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.servicesTypesList) != null }
        val popup = ShadowDialog.getLatestDialog()
        val services = popup.findViewById<RecyclerView>(R.id.servicesTypesList)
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
        signUpOnServer(name, 3)
        val dashboard = logIn(name)
        homeOf(dashboard)
        assertTrue(dashboard.findViewById<View>(R.id.noPatientsTextView).isShown)
        dashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        assertEquals(dashboard.getString(R.string.update_profile), latestAlertTitle())
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is HospitalsOldageHomeFragment)
        // A refresh with Home leaves the one receiver for the next
        dashboard.findViewById<View>(R.id.home_option).tap()
        settle()
        assertEquals(1, refreshReceivers(dashboard))
        // Back from the Profile page loads the home again, whose answers come after Profile is opened again
        dashboard.findViewById<View>(R.id.profilePage).tap()
        settle()
        dashboard.onBackPressed()
        openProfileBeforeTheAnswers(dashboard)
    }
}
