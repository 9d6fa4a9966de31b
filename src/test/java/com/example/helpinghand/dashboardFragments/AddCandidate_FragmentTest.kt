/*
 * Exercises an institution adding and then editing a caregiver against StubServer. Each test seeds
 * an institution (user type 6) with a first name over HTTP, logs in and opens the add form.
 * fillForm fills every field through the real widgets, including the date picker, the category
 * list dialog and the service-type checkbox dialog. The main test attaches two documents through
 * faked camera captures and saves. It then finds the caregiver in the list and reopens it for
 * editing, comparing the bytes the repository serves with the bytes each capture file held. The
 * other test saves and presses Back at once, and expects the caregiver list to be in place when
 * the answer comes.
 */
package com.example.helpinghand.dashboardFragments

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.serverCall
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.waitFor
import com.example.helpinghand.loginRegistration.imageFile
import com.example.helpinghand.loginRegistration.saved
import com.example.helpinghand.utils.Constants
import com.google.gson.JsonObject
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddCandidate_FragmentTest {

    @Before
    fun setUp() {
        // Starting the server and marking the device online come before any activity is built, so
        // the first connectivity check and the first request already see both.
        startServer()
        setOnline(true)
    }

    /** The first view of this type in the latest dialog. */
    private fun <T : View> inDialog(type: Class<T>): T {
        // The search is depth-first and returns the first match in child order, or null when
        // nothing matches, so the !! below fails the test if the dialog lacks such a view.
        fun find(view: View): T? = if (type.isInstance(view)) type.cast(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // Measuring and laying the window out at 1000 by 3000 px gives adapter views a size, so
        // ListView and RecyclerView create their rows and getChildAt can find them.
        root.measure(0, 0); root.layout(0, 0, 1000, 3000)
        return find(root)!!
    }

    /** The user's documents on the server: their paths in the repository by type. */
    private fun documentsOf(userId: Int) = saved("GetUserDocuments", userId).getAsJsonArray("userDocuments")
        .associate { it.asJsonObject["DocumentTypeName"].asString to it.asJsonObject["FilePath"].asString }

    /**
     * The stored file is fetched over HTTP from the repository base URL joined with the relative
     * path the server recorded, so assertions compare what any client would download.
     */
    private fun served(path: String) = URL(Constants.LMS_REPOSITORY_URL + path).readBytes()

    /** Fills the open form for Kiran, 4 years of experience, offering the first type of the first category. */
    private fun fillForm(dashboard: DashboardActivity) {
        fun field(id: Int) = dashboard.findViewById<EditText>(id)
        field(R.id.addCaregiverNameEditText).setText("Kiran")
        dashboard.findViewById<View>(R.id.addCaregiverMaleRadioButton).tap()
        // Tapping the field opens a DatePickerDialog; the next line sets 15 January 1990 (months
        // count from 0) and confirms, which the edit form later shows as 15/01/1990.
        field(R.id.addCaregiverDobEditText).tap()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        field(R.id.addCaregiverAadharEditText).setText("123412341234")
        field(R.id.addCaregiverExperienceEditText).setText("4")
        field(R.id.addCaregiverMobileEditText).setText("9876543210")
        field(R.id.addCaregiverEmailEditText).setText("kiran@mail.example")
        field(R.id.addCaregiverAddressEditText).setText("12 MG Road")
        field(R.id.addCaregiverServiceCategoryEditText).tap()
        // The first category row is clicked, and the test then waits for that dialog to be
        // dismissed before opening the types, which depend on the category.
        inDialog(ListView::class.java).apply { performItemClick(getChildAt(0), 0, 0) }
        waitFor("the service types") { !ShadowDialog.getLatestDialog().isShowing }
        field(R.id.addCaregiverServiceTypesEditText).tap()
        // The types dialog is recognised by its save button, because until it appears the latest
        // dialog can still be the category list.
        waitFor("the types dialog") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton) != null }
        // The first checkbox is marked pressed before the click, as a finger would leave it, and
        // the click ticks the first service type.
        inDialog(CheckBox::class.java).apply { isPressed = true; performClick() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton).performClick()
    }

    /**
     * The cast requires the latest dialog to be a SweetAlertDialog; any other dialog fails the
     * test here.
     */
    private fun confirmLatestAlert() = (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

    @Test
    fun aCaregiverSavedRightBeforeBackIsAddedWithItsAnswerFindingTheFormGone() {
        // The first name is saved on the server before logging in, so the session starts with a
        // profile that has one.
        val name = uniqueName("inst")
        val profile = JsonObject()
        profile.addProperty("userID", signUpOnServer(name, 6).toString())
        profile.addProperty("firstName", "Sevak")
        serverCall("UpdateUserProfile", profile)
        val dashboard = logIn(name)
        dashboard.findViewById<View>(R.id.addCaregiverButton).tap()
        waitFor("the form") { dashboard.findViewById<View>(R.id.addCaregiverSaveButton) != null }
        fillForm(dashboard)
        // Save is clicked without tap(), and Back follows with no idle in between, so the save's
        // reply arrives after the form fragment has gone.
        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).performClick()
        dashboard.onBackPressed()
        settle()
        // The late reply must leave the caregiver list fragment in the frame rather than bringing
        // the form back.
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is InstitutionCaregiverFragment)
    }

    @Test
    fun theInstitutionAddsACaregiverFindsItInItsListAndEditsItsExperience() {
        val name = uniqueName("inst")
        val profile = JsonObject()
        val institutionId = signUpOnServer(name, 6)
        profile.addProperty("userID", institutionId.toString())
        profile.addProperty("firstName", "Sevak")
        serverCall("UpdateUserProfile", profile)
        // The institution's own photo, which stays its own when its caregivers' photos go up
        val logo = JsonObject()
        // The entry is uploaded under the institution's own id as a ProfileImage, giving the check
        // after the caregiver's uploads something to compare against.
        for ((key, value) in listOf("UserID" to institutionId.toString(), "FileName" to "logo.png", "DocumentType" to "ProfileImage",
                "Code" to "logo", "FileSize" to "2", "Offset" to "0", "Buffer" to "AAE=")) logo.addProperty(key, value)
        serverCall("FileUpload", logo)
        val dashboard = logIn(name)
        // A new institution has no caregivers, so the empty text must appear before the add button
        // is used.
        waitFor("the empty list") { dashboard.findViewById<View>(R.id.noCaregiversTextView).visibility == View.VISIBLE }
        dashboard.findViewById<View>(R.id.addCaregiverButton).tap()
        waitFor("the form") { dashboard.findViewById<View>(R.id.addCaregiverSaveButton) != null }
        fun field(id: Int) = dashboard.findViewById<EditText>(id)

        // Saving an empty form is refused first with the name prompt, which appears as a toast.
        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        assertEquals(dashboard.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())

        fillForm(dashboard)
        // Only the first type of the first category was ticked, so the field names just that one.
        assertEquals("Elderly care attendant", field(R.id.addCaregiverServiceTypesEditText).text.toString())

        // The permission is granted up front, so picking a document row starts the capture intent
        // instead of a permission request.
        shadowOf(appContext as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        /** The camera takes the document of the dialog's row as a picture; returns the picture's bytes. */
        fun takeByCamera(row: Int): ByteArray {
            field(R.id.addCaregiverDocumentsEditText).tap()
            inDialog(RecyclerView::class.java).getChildAt(row).performClick()
            // The capture intent carries the EXTRA_OUTPUT uri where the app expects the picture;
            // its last path segment is the file name handed to imageFile.
            val capture = shadowOf(dashboard).nextStartedActivityForResult.intent
            val name = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
            // Appending the file's own name makes every capture's bytes different, so the two
            // documents and the later photo can be told apart by content.
            val picture = imageFile(name).apply { appendText(name) }.readBytes()
            // RESULT_OK with no data intent reports the capture as done, leaving the app to read
            // the file it named.
            shadowOf(dashboard).receiveResult(capture, Activity.RESULT_OK, null)
            return picture
        }
        val photo = takeByCamera(0)
        val aadhaar = takeByCamera(1)
        // Row 0 yields the profile photo and row 1 the Aadhaar card, and the field lists them in
        // capture order.
        assertEquals("Profile photo, Aadhaar card", field(R.id.addCaregiverDocumentsEditText).text.toString())

        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        waitFor("the caregiver added") { latestAlertTitle() == dashboard.getString(R.string.caregiver_added_text) }
        confirmLatestAlert()
        val list = { dashboard.findViewById<RecyclerView>(R.id.candidateRecyclerView) }
        // The list is measured and laid out on every call, so getChildAt(0) returns a row even
        // before the fragment has been drawn.
        fun row() = list().apply { measure(0, 0); layout(0, 0, 1000, measuredHeight) }.getChildAt(0)
        waitFor("the caregiver in the list") { list()?.adapter?.itemCount == 1 }
        assertEquals("Kiran", row().findViewById<TextView>(R.id.careGiverName).text.toString())
        assertEquals("4 years of Experience", row().findViewById<TextView>(R.id.experienceTextView).text.toString())
        // The row shows the photo the repository serves, not the placeholder that also stands for a failed load
        fun photoShown() = shadowOf(row().findViewById<ImageView>(R.id.doctorsprofile_imageview).drawable).createdFromResId != R.drawable.ic_user_pic
        waitFor("the caregiver's photo") { photoShown() }
        // After the caregiver's uploads, the institution still has only its own image, under its
        // own id folder.
        assertEquals(mapOf("ProfileImage" to "$institutionId/ProfileImage/logo.png"), documentsOf(institutionId))

        row().findViewById<View>(R.id.caregiverViewProfileButton).tap()
        // The experience field reading 4 marks the moment the form has been refilled from the
        // server's copy of the caregiver.
        waitFor("its profile") { field(R.id.addCaregiverExperienceEditText)?.text.toString() == "4" }
        assertEquals("15/01/1990", field(R.id.addCaregiverDobEditText).text.toString())
        // The id of the caregiver being edited is read from Constants.tempUserId and used to look
        // up its documents on the server.
        val caregiverId = Constants.tempUserId.toInt()
        val added = documentsOf(caregiverId)
        // There are exactly two document types, in capture order: the first capture as
        // ProfileImage and the second as AADHAAR.
        assertEquals(listOf("ProfileImage", "AADHAAR"), added.keys.toList())
        assertArrayEquals(photo, served(added["ProfileImage"]!!))
        assertArrayEquals(aadhaar, served(added["AADHAAR"]!!))
        field(R.id.addCaregiverExperienceEditText).setText("7")
        // Row 0 again: in edit mode a new capture must replace the profile photo, with a new path
        // and new bytes, as checked after the update.
        val newPhoto = takeByCamera(0)
        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        waitFor("the update") { latestAlertTitle() == dashboard.getString(R.string.profile_update_success) }
        confirmLatestAlert()
        // Both parts must hold together: the list is back with its single row, and that row shows
        // the edited experience.
        waitFor("the changed experience") { list()?.adapter?.itemCount == 1 && row().findViewById<TextView>(R.id.experienceTextView).text.toString() == "7 years of Experience" }
        val edited = documentsOf(caregiverId)
        // The stored path changes, so the row can only show the new photo if it loads it from the
        // new path.
        assertNotEquals(added["ProfileImage"], edited["ProfileImage"])
        assertArrayEquals(newPhoto, served(edited["ProfileImage"]!!))
        waitFor("the new photo, as the old one is gone") { photoShown() }
    }
}
