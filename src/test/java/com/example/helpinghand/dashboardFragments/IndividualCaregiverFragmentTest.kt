/*
 * Robolectric tests of the individual caregiver home. Each test starts the test server and marks
 * the device online. It then signs users up and writes their data through server calls, logs in,
 * and polls the dashboard's views with waitFor until the asynchronous answers arrive. The first
 * test books eight seniors onto one caregiver. It checks that only the first row shows a photo
 * while row views are reused during scrolling, and that Home refreshes and a return from Profile
 * add no rows. It also checks that a caregiver without bookings sees the empty text. The second
 * test covers an account that never saved a profile.
 */
package com.example.helpinghand.dashboardFragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.openProfileBeforeTheAnswers
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.upload
import com.example.helpinghand.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndividualCaregiverFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /**
     * Writes a minimal profile for a user who is already signed up; the id is sent as a string,
     * like every field in these requests.
     */
    private fun saveProfile(userId: Int, firstName: String) {
        val profile = JsonObject()
        profile.addProperty("userID", userId.toString())
        profile.addProperty("firstName", firstName)
        profile.addProperty("dateOfBirth", "01/01/1950")
        serverCall("UpdateUserProfile", profile)
    }

    @Test
    fun aBookedCaregiverSeesItsSeniorsAndOneWithoutBookingsTheEmptyText() {
        val caregiverName = uniqueName("care")
        val caregiverId = signUpOnServer(caregiverName, 5)
        saveProfile(caregiverId, "Kavya")
        // Eight seniors in all, the first plus seven numbered ones, which is why the list must
        // later hold exactly 8 rows; only the first gets an uploaded photo.
        for (senior in listOf("Meena") + (2..8).map { "Senior $it" }) {
            val seniorId = signUpOnServer(uniqueName("senior"), 2)
            saveProfile(seniorId, senior)
            if (senior == "Meena") upload(seniorId, "ProfileImage", "meena.png", photo)
            val booking = JsonObject()
            booking.addProperty("userID", seniorId.toString())
            booking.addProperty("careGiverID", caregiverId.toString())
            booking.addProperty("duration", "5")
            booking.addProperty("startDate", "01/01/2030")
            booking.addProperty("endDate", "05/01/2030")
            val service = JsonObject()
            service.addProperty("serviceID", "1")
            service.addProperty("netAmount", "900")
            booking.add("serviceList", JsonArray().apply { add(service) })
            // Each booking must come back with status code S001, so a failed booking stops the
            // test here rather than as a wrong row count further down.
            assertEquals("S001", serverCall("SubscribeToService", booking).get("StatusCode").asString)
        }

        val dashboard = logIn(caregiverName)
        val list = dashboard.findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView)
        // Polled because the bookings load asynchronously; until the count reaches 8 the adapter
        // may be null or only partly filled.
        waitFor("the booked seniors") { list.adapter?.itemCount == 8 }
        waitFor("Meena's photo") { list.findViewHolderForAdapterPosition(0)?.itemView?.showsPhoto(R.id.patient_profileImageview) == true }
        // the seniors further down, shown in turn in the views that rows above left, one of them Meena's, have no photo
        for (position in 1..7) {
            // Scrolling one position at a time makes the RecyclerView rebind views that earlier
            // showed other rows, including the one with the photo, so a leftover image would be
            // caught here.
            list.scrollToPosition(position)
            waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
            assertFalse(list.row(position).showsPhoto(R.id.patient_profileImageview))
        }
        list.scrollToPosition(0)
        // A forced measure and layout after scrolling back puts position 0 at child index 0, so
        // getChildAt(0) is the first senior's row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        assertEquals("Meena", row.findViewById<TextView>(R.id.patientName_Textview).text.toString())
        assertEquals("Elderly care attendant", row.findViewById<TextView>(R.id.walkingAssistance_Textview).text.toString())
        assertEquals("Welcome Kavya", dashboard.findViewById<TextView>(R.id.individualCaregiverNameTextView).text.toString())
        // Each refresh with Home loads the bookings once
        repeat(2) { dashboard.findViewById<View>(R.id.home_option).tap(); settle() }
        assertEquals(8, list.adapter!!.itemCount)
        // Back from the Profile page loads the home again, whose answers come after Profile is opened again
        dashboard.findViewById<View>(R.id.profilePage).tap()
        settle()
        dashboard.onBackPressed()
        openProfileBeforeTheAnswers(dashboard)

        val lonelyName = uniqueName("care")
        saveProfile(signUpOnServer(lonelyName, 5), "Ravi")
        val lonely = logIn(lonelyName)
        // The second caregiver has a profile but no bookings, so the list is GONE and the empty
        // text takes its place.
        waitFor("the empty text") { lonely.findViewById<View>(R.id.indvCaregiverNoPatientsTextView).visibility == View.VISIBLE }
        assertEquals(View.GONE, lonely.findViewById<View>(R.id.indvCaregiverPatientRecyclerView).visibility)
    }

    @Test
    fun anUnregisteredVolunteerSeesTheUpdateProfileTextWhichAsksForTheUpdate() {
        val name = uniqueName("vol")
        // Type 7 is signed up without a saved profile, so the dashboard shows the update prompt,
        // and tapping it raises an alert titled with the update_profile string.
        signUpOnServer(name, 7)
        val dashboard = logIn(name)
        val updateProfile = dashboard.findViewById<TextView>(R.id.indvCaregiverUpdateProfileTextView)
        waitFor("the update profile text") { updateProfile.visibility == View.VISIBLE }
        updateProfile.tap()
        assertEquals(dashboard.getString(R.string.update_profile), latestAlertTitle())
    }
}
