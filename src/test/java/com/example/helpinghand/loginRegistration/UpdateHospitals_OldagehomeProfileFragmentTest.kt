/*
 * Runs the hospital and old-age-home editor for a new organisation signed up with user type 3. The
 * full test fills the form, uploads five documents, updates, and checks on the server the stored
 * profile and documents, then that adding a patient skips the prompt and that the reopened editor
 * keeps the chosen type. The other tests check the order of the validation toasts and the refusal
 * of files of the wrong kind.
 */
package com.example.helpinghand.loginRegistration

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.example.helpinghand.R
import com.example.helpinghand.dashboardFragments.AddNewPatientFragment
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateHospitals_OldagehomeProfileFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /**
     * The type 3 dashboard shows patients, so its add button and empty-list text are the ones
     * passed on.
     */
    private fun editorOfANewHospital() = editorOfANewOrganisation<UpdateHospitals_OldagehomeProfileFragment>(
        3, R.id.addPatientsFloatingButton, R.id.noPatientsTextView)

    @Test
    fun aNewHospitalUploadsItsDocumentsUpdatesAndThenAddsPatientsWithoutThePrompt() {
        val (dashboard, editor) = editorOfANewHospital()
        fillOrganisationForm(dashboard, editor, "City Hospital")
        // Old-age home is tapped first and hospital last, so the saved type must be the last tap,
        // which the reopened editor confirms.
        editor.requireView().findViewById<RadioButton>(R.id.oldageHomeRadioButton).tap()
        editor.requireView().findViewById<RadioButton>(R.id.hospitalRadioButton).tap()
        uploadFiveDocuments(dashboard, editor)
        val hospitalDashboard = updateToTheDashboard(dashboard, editor, "3", R.id.noPatientsTextView)

        val profile = savedProfile(hospitalDashboard)
        val saved = profile.getAsJsonArray("userDetails")[0].asJsonObject
        assertEquals("City Hospital", saved.get("OrganizationName").asString)
        // MapLocation joins the latitude and longitude from the map result with a comma.
        assertEquals("18.52,73.85", saved.get("MapLocation").asString)
        // The organisation id is stored equal to the user id.
        assertEquals(saved.get("UserID").asString, saved.get("OrganizationID").asString)
        val request = com.google.gson.JsonObject()
        request.addProperty("userID", saved.get("UserID").asString)
        assertEquals(5, serverCall("GetUserDocuments", request).getAsJsonArray("userDocuments").size())

        hospitalDashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        // Idling lets the fragment transaction for the add form commit.
        shadowOf(Looper.getMainLooper()).idle()
        // Once the profile is registered, the add button opens the add form at once, with no
        // prompt.
        assertTrue(hospitalDashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is AddNewPatientFragment)

        // The editor opened again from the Profile page shows the type chosen.
        val again = editorFromProfilePage<UpdateHospitals_OldagehomeProfileFragment>(hospitalDashboard)
        assertTrue(again.requireView().findViewById<RadioButton>(R.id.hospitalRadioButton).isChecked)
    }

    @Test
    fun theChecksShowTheirToastsInTurn() {
        val (dashboard, editor) = editorOfANewHospital()
        // With nothing typed, the first failing check is the organisation name.
        assertEquals(editor.getString(R.string.enter_organisation_name), toastOfUpdate(editor))
        fillOrganisationForm(dashboard, editor, "City Hospital", pickLocation = false)
        // With only IFSC cleared, its toast shows. With IFSC restored, the next failure is the
        // missing documents, so every check in between passes with the form as filled and no
        // location picked.
        editor.requireView().field(R.id.organisationIFSCEditText).setText("")
        assertEquals(editor.getString(R.string.enter_organisation_ifsc), toastOfUpdate(editor))
        editor.requireView().field(R.id.organisationIFSCEditText).setText("SBIN0000001")
        assertEquals(editor.getString(R.string.upload_file_alert_text), toastOfUpdate(editor))
    }

    @Test
    fun aPhotoThatIsNoImageAndADocumentOfAnotherKindAreRefused() {
        val (dashboard, editor) = editorOfANewHospital()
        editor.requireView().findViewById<Button>(R.id.organisationUploadButton).tap()
        val documents = ShadowDialog.getLatestDialog()
        // photo.pdf holds PNG bytes, so the refusal of the photo does not come from the file's
        // content.
        attachDocument(dashboard, documents, R.id.yourPhotoRow, writtenFile("photo.pdf"))
        assertEquals(editor.getString(R.string.files_accepted_alert_image), latestAlertTitle())
        attachDocument(dashboard, documents, R.id.panCardRow, writtenFile("pan.txt"))
        assertEquals(editor.getString(R.string.files_accepted_alert_document), latestAlertTitle())
        // The refused PAN card leaves the editor's uri for it null.
        assertNull(editor.panCardGalleryUploadedUri)
    }
}
