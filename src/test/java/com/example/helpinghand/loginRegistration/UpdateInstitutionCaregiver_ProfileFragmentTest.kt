/*
 * Robolectric tests for the institution profile editor, run against the test server while online.
 * A newly signed-up organisation goes through the shared organisation helpers: fill the form, pick
 * a category, upload five documents and update. The tests then read back what the server saved and
 * reopen the editor from the Profile page to see it filled again. Other tests cover the validation
 * toasts in order, the caregiver button that follows a successful update, and back navigation when
 * the editor was opened from the login flow after sign-up.
 */
package com.example.helpinghand.loginRegistration

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.example.helpinghand.R
import com.example.helpinghand.dashboardFragments.AddNewCandidateFragment
import com.example.helpinghand.setOnline
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateInstitutionCaregiver_ProfileFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /**
     * Builds the editor for a new organisation of type 6, then blocks until its category names
     * have loaded. The category picks made later assume serviceCategoryNamesList is already
     * filled.
     */
    private fun editorOfANewInstitution() =
        editorOfANewOrganisation<UpdateInstitutionCaregiver_ProfileFragment>(6, R.id.addCaregiverButton, R.id.noCaregiversTextView)
            .also { (_, editor) -> waitFor("the service categories") { editor.serviceCategoryNamesList.isNotEmpty() } }

    /**
     * Depth-first search of a view tree for the first ListView, returning null when no branch
     * holds one. It is used on a dialog's decor view to reach the picker's list.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aNewInstitutionPicksItsCategoryUploadsUpdatesAndThenAddsCaregiversWithoutThePrompt() {
        val (dashboard, editor) = editorOfANewInstitution()
        fillOrganisationForm(dashboard, editor, "Care Institute")
        editor.field(R.id.institutionCaregiverUpdateServiceCategoryEditText).tap()
        // Position 1 of the dialog's list is expected to be Nursing, as the next assertion checks.
        // performItemClick with a null view still runs the list's item-click listener.
        listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!.performItemClick(null, 1, 1)
        assertEquals("Nursing", editor.field(R.id.institutionCaregiverUpdateServiceCategoryEditText).text.toString())
        uploadFiveDocuments(dashboard, editor)
        val institutionDashboard = updateToTheDashboard(dashboard, editor, "6", R.id.noCaregiversTextView)

        val profile = savedProfile(institutionDashboard)
        val saved = profile.getAsJsonArray("userDetails")[0].asJsonObject
        // An institution's saved details name itself as its organisation, so UserID and
        // OrganizationID hold the same value.
        assertEquals(saved.get("UserID").asString, saved.get("OrganizationID").asString)
        assertEquals("Nursing", profile.getAsJsonArray("servicesOffered")[0].asJsonObject.get("ServiceCategoryName").asString)

        institutionDashboard.findViewById<View>(R.id.addCaregiverButton).tap()
        // Idles the main looper so the fragment transaction posted by the button runs before the
        // frame is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(institutionDashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is AddNewCandidateFragment)

        // Registered, the editor opened from the Profile page shows what was saved.
        val again = editorFromProfilePage<UpdateInstitutionCaregiver_ProfileFragment>(institutionDashboard)
        // The saved profile arrives asynchronously in the reopened editor; waiting on the name
        // field lets the load land before the other fields are compared.
        waitFor("the saved profile") { again.field(R.id.organisationNameEditText).text.toString() == "Care Institute" }
        assertEquals("Nursing", again.field(R.id.institutionCaregiverUpdateServiceCategoryEditText).text.toString())
        assertEquals("5 Hill Road, Pune", again.field(R.id.organisationAddressEditText).text.toString())
        // Each try opens the documents dialog and dismisses it at once, so repeated tries never
        // stack dialogs. The photo row shows the first uploaded file's name once the saved
        // documents have loaded.
        waitFor("the saved photo in the documents dialog") {
            again.requireView().findViewById<Button>(R.id.organisationUploadButton).performClick()
            val documents = ShadowDialog.getLatestDialog().also { it.dismiss() }
            documents.findViewById<View>(R.id.yourPhotoRow).findViewById<TextView>(R.id.documentPathTextView).text == "document0.png"
        }
        waitFor("the service categories") { again.serviceCategoryNamesList.isNotEmpty() }
    }

    @Test
    fun anEmptyOrganisationNameAndAMissingCategoryShowTheirToasts() {
        val (dashboard, editor) = editorOfANewInstitution()
        // With nothing filled in, the first check that fails is the organisation name.
        assertEquals(editor.getString(R.string.enter_organisation_name), toastOfUpdate(editor))
        fillOrganisationForm(dashboard, editor, "Care Institute", pickLocation = false)
        // With the form filled but no category chosen, the category check is the one that fails.
        assertEquals(editor.getString(R.string.select_organisation_service_category), toastOfUpdate(editor))
    }

    @Test
    fun backFromTheEditorOpenedAfterSignUpReturnsToTheLoginPage() {
        // Starts from the login activity, as after sign-up, rather than from the dashboard.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // This is the user type for which the verification screen's update button opens the
        // institution editor, as the assertion below checks.
        Constants.userTypeId = "6"
        login.supportFragmentManager.beginTransaction().replace(R.id.frameloader, VerficationconfirmedFragment()).commitNow()
        login.findViewById<Button>(R.id.updateProfileButton).tap()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.frameloader) is UpdateInstitutionCaregiver_ProfileFragment)
        // Back from this editor lands on the login page rather than the verification screen. The
        // looper is idled first so the back transaction has run.
        login.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.frameloader) is LoginpageFragment)
    }
}
