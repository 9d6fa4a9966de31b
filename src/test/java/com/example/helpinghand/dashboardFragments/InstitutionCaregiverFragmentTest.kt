/*
 * Robolectric tests of an institution's caregiver list. institutionWith signs up an institution,
 * gives it a profile and creates its caregivers through server calls; the tests then log in and
 * poll the candidate list. names forces a layout so that the attached rows can be read as a list
 * of names. search types into the search box and waits until the list matches. Together they check
 * that filtering narrows and restores the list, that reused rows drop the previous row's gender
 * and photo, and that only one refresh receiver stays registered. The second test opens a
 * caregiver's edit screen and checks that an institution without a profile is asked to update.
 */
package com.example.helpinghand.dashboardFragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.logIn
import com.example.helpinghand.openProfileBeforeTheAnswers
import com.example.helpinghand.refreshReceivers
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.upload
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstitutionCaregiverFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /** A registered institution with caregivers of these names (no mobile numbers), the first a man with a photo; its login name. */
    private fun institutionWith(vararg caregivers: String): String {
        val name = uniqueName("inst")
        val institutionId = signUpOnServer(name, 6)
        val profile = JsonObject()
        profile.addProperty("userID", institutionId.toString())
        profile.addProperty("firstName", "Sevak")
        profile.addProperty("OrganizationName", "Sevak Care")
        serverCall("UpdateUserProfile", profile)
        for (caregiver in caregivers) {
            val request = JsonObject()
            request.addProperty("firstName", caregiver)
            request.addProperty("createdBy", institutionId.toString())
            request.addProperty("experienceYears", "3")
            // Only the first caregiver gets gender "1" and the rest an empty string, which is why
            // a reused row must end up with empty gender text; the match is by name, so a repeat
            // of the first name would also get it.
            request.addProperty("gender", if (caregiver == caregivers[0]) "1" else "")
            // The server answers with the new caregiver's userID, which the photo upload needs.
            val id = serverCall("CreateCareGiver", request).get("userID").asInt
            if (caregiver == caregivers[0]) upload(id, "ProfileImage", "photo.png", photo)
        }
        return name
    }

    private fun names(list: RecyclerView): List<String> {
        // Measuring with unspecified size and laying out at the measured height attaches every row
        // as a child, so the loop reads the whole list rather than only what a fixed screen height
        // would fit.
        list.measure(0, 0)
        list.layout(0, 0, 1000, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.careGiverName).text.toString() }
    }

    private fun search(dashboard: DashboardActivity, text: String, expected: List<String>) {
        dashboard.findViewById<EditText>(R.id.searchEditText).setText(text)
        val list = dashboard.findViewById<RecyclerView>(R.id.candidateRecyclerView)
        // Also requires the list to be visible; the name comparison is exact and ordered, so "As"
        // must give exactly ["Asha"].
        waitFor("$expected for \"$text\"") { list.visibility == View.VISIBLE && names(list) == expected }
    }

    @Test
    fun theInstitutionSeesItsCaregiversAndTheSearchNarrowsAndRestoresTheList() {
        val dashboard = logIn(institutionWith("Anil", "Asha", "Ravi"))
        val list = dashboard.findViewById<RecyclerView>(R.id.candidateRecyclerView)
        waitFor("three caregivers") { names(list) == listOf("Anil", "Asha", "Ravi") }
        // The experience of "3" sent in institutionWith is shown with surrounding text as "3 years
        // of Experience".
        assertEquals("3 years of Experience", list.getChildAt(0).findViewById<TextView>(R.id.experienceTextView).text.toString())
        waitFor("Anil's photo") { list.getChildAt(0).showsPhoto(R.id.doctorsprofile_imageview) }
        // Narrowing to a single name rebinds child 0, which until now held Anil, with Asha.
        search(dashboard, "As", listOf("Asha"))
        // Asha, in the row that showed Anil, has neither his gender nor his photo
        assertEquals("", list.getChildAt(0).findViewById<TextView>(R.id.doctorsgenderTextView).text.toString())
        assertFalse(list.getChildAt(0).showsPhoto(R.id.doctorsprofile_imageview))
        search(dashboard, "", listOf("Anil", "Asha", "Ravi"))
        // after a cleared box, a result as long as the one before still shows
        search(dashboard, "Ra", listOf("Ravi"))
        search(dashboard, "An", listOf("Anil"))
        // the same key again after a cleared box is searched again
        search(dashboard, "", listOf("Anil", "Asha", "Ravi"))
        search(dashboard, "An", listOf("Anil"))
        // A refresh with Home leaves the one receiver for the next
        dashboard.findViewById<View>(R.id.home_option).tap()
        settle()
        // refreshReceivers counts the refresh receivers on the dashboard; after the Home refresh
        // it must still be 1, so the reloaded home must not leave the earlier registration behind.
        assertEquals(1, refreshReceivers(dashboard))
        // A search answered after the Profile page replaced the list
        dashboard.findViewById<EditText>(R.id.searchEditText).setText("Ra")
        // The search text is set, but its answer is delivered only after
        // openProfileBeforeTheAnswers has moved to Profile, so that late answer must not touch the
        // list that Profile replaced.
        openProfileBeforeTheAnswers(dashboard)
    }

    @Test
    fun viewProfileOpensTheCaregiverWithoutAMobileNumberAndAnUnregisteredInstitutionIsAskedToUpdate() {
        val dashboard = logIn(institutionWith("Asha"))
        val list = dashboard.findViewById<RecyclerView>(R.id.candidateRecyclerView)
        waitFor("the caregiver") { names(list) == listOf("Asha") }
        // The caregivers were created without mobile numbers, so this checks that View Profile
        // still opens the edit screen for one of them.
        list.getChildAt(0).findViewById<View>(R.id.caregiverViewProfileButton).tap()
        waitFor("the edit screen") { dashboard.findViewById<TextView>(R.id.header_textview)?.text.toString() == "Edit Candidate" }
        waitFor("its profile") { dashboard.findViewById<EditText>(R.id.addCaregiverNameEditText).text.toString() == "Asha" }

        val name = uniqueName("inst")
        signUpOnServer(name, 6)
        val unregistered = logIn(name)
        waitFor("the empty list") { unregistered.findViewById<View>(R.id.noCaregiversTextView).visibility == View.VISIBLE }
        unregistered.findViewById<View>(R.id.addCaregiverButton).tap()
        assertEquals(unregistered.getString(R.string.update_profile), latestAlertTitle())
        // No edit layout was inflated, because the update alert was raised in place of the edit
        // screen.
        assertEquals(null, unregistered.findViewById<View>(R.id.header_textview))
    }
}
