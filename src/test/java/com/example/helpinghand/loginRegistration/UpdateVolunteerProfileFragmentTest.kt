/*
 * Robolectric tests for the volunteer profile editor, run against the test server with camera and
 * storage permissions granted. A volunteer is signed up, logged in and taken to its profile form,
 * where the address arrives as a simulated map result. The main test fills gender, name, languages
 * and service types through their dialogs, then attaches a photo through a stub camera app and an
 * Aadhaar file through the app's FilePicker. After both files upload and the profile updates, it
 * reads every field back on a fresh dashboard. The second test walks the update checks one field
 * at a time, matching each toast.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.dashboardFragments.IndividualCaregiverFragment
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.next
import com.example.helpinghand.pass
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.FilePicker
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateVolunteerProfileFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // FileProvider keeps the folders of the first test in this JVM that used it; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * Collects every view of the given type in the subtree, depth-first in child order, including
     * the root. A view that matches is returned without searching its own children.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    /**
     * Root view of the most recently shown dialog, so a search covers the whole dialog window.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Opens Profile from the dashboard's bar; the user refuses the location the screen asks for. */
    private fun openProfile(dashboard: DashboardActivity): UpdateVolunteerProfileFragment {
        // settle runs first, so pending work from the login has run before the bar is tapped.
        settle()
        dashboard.findViewById<View>(R.id.profile_option).tap()
        dashboard.findViewById<View>(R.id.profilePage).tap()
        // If the screen asked for a permission, it is answered with the request's own code and
        // every requested permission denied; if nothing was asked, no answer is sent.
        shadowOf(dashboard).lastRequestedPermission?.let { asked ->
            dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        // The cast fails the test at once if Profile opened any other screen.
        return dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as UpdateVolunteerProfileFragment
    }

    /** A volunteer signed up on the server, logged in, on its profile form with the address picked on the map. */
    private fun newVolunteersForm(): Pair<DashboardActivity, UpdateVolunteerProfileFragment> {
        val name = uniqueName("vol")
        signUpOnServer(name, 7)
        val dashboard = logIn(name)
        // This text shows on an unregistered user's home, so waiting for it lets the login's
        // profile check finish before Profile is opened.
        waitFor("the unregistered home") { dashboard.findViewById<View>(R.id.indvCaregiverUpdateProfileTextView).visibility == View.VISIBLE }
        val form = openProfile(dashboard)
        // Reading languagesListObj can throw before the languages have loaded, so a successful
        // read inside runCatching serves as the signal that they are there.
        waitFor("the languages and service types") { runCatching { form.languagesListObj }.isSuccess && form.serviceTypeNamesList.isNotEmpty() }
        // the map screen's answer (REQUEST_CODE_OF_LOCATION, result code 2)
        form.onActivityResult(123, 2, Intent().putExtra("addressFromLatLong", "12 MG Road, Bengaluru")
            .putExtra("addressOflatitude", "12.97").putExtra("addressOflongitude", "77.59"))
        return Pair(dashboard, form)
    }

    /**
     * Writes a 4x4 RGB image in the given format, so the file on disk is a real image.
     */
    private fun image(file: File, format: String) = ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), format, file)

    @Test
    fun aNewVolunteerFillsTheFormUploadsItsDocumentsUpdatesAndSeesItsProfileAgain() {
        // location is granted, but this host has no Google Play services to give one
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (dashboard, form) = newVolunteersForm()
        val view = form.requireView()
        fun field(id: Int) = view.findViewById<EditText>(id)
        view.findViewById<Button>(R.id.volunteerUpdateMaleButton).tap()
        field(R.id.volunteerUpdateNameTextView).setText("Asha Rao")
        field(R.id.volunteerUpdateAvailableDateTimeEditText).setText("Weekends")

        field(R.id.volunteerUpdateLanguagesSelectionEditText).tap()
        // The languages dialog has one speak checkbox per language; clicking the first two gives
        // "English, Hindi", as asserted.
        dialogView().all(CheckBox::class.java).filter { it.id == R.id.speakCheckbox }.take(2).forEach { it.performClick() }
        // More than one save button carries this id in the dialog; only the visible one is tapped.
        dialogView().all(Button::class.java).first { it.id == R.id.saveButton && it.visibility == View.VISIBLE }.tap()
        assertEquals("English, Hindi", field(R.id.volunteerUpdateLanguagesSelectionEditText).text.toString())

        field(R.id.volunteerUpdateServiceTypesEditText).tap()
        for (service in listOf("Home nursing visit", "Wound dressing"))
            // Each box is marked pressed before it is clicked, as it would be under a finger.
            dialogView().all(CheckBox::class.java).first { it.text == service }.apply { isPressed = true; performClick() }
        // Saving writes the chosen names joined by a comma and a space, in list order.
        dialogView().findViewById<Button>(R.id.saveButton).performClick()
        assertEquals("Home nursing visit, Wound dressing", field(R.id.volunteerUpdateServiceTypesEditText).text.toString())

        // the photo from a camera app, which writes its picture where it was asked to
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // app finds a camera to launch.
        shadowOf(appContext.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        view.findViewById<Button>(R.id.volunteerUploadButton).tap()
        val documents = ShadowDialog.getLatestDialog()
        documents.findViewById<View>(R.id.attachYourPhotoImageView).tap()
        // Row 0 of the source chooser starts the camera; row 1, used below, starts the file
        // picker.
        dialogView().findViewById<RecyclerView>(R.id.create_content_pop_up_list).getChildAt(0).tap()
        val capture = shadowOf(dashboard).nextStartedActivityForResult.intent
        // The app passes an output URI. The picture is written to the app's external Pictures
        // folder under that URI's last segment, and then RESULT_OK is returned with no data.
        val picture = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        image(File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picture.lastPathSegment!!), "jpg")
        shadowOf(dashboard).receiveResult(capture, Activity.RESULT_OK, null)

        // the Aadhaar card from the app's own file picker, as no other app picks documents here
        image(File(Environment.getExternalStorageDirectory().apply { mkdirs() }, "aadhaar.png"), "png")
        // Thirty-one filler PDFs, page10 to page40, make the picker's list long enough to scroll.
        for (i in 10..40) File(Environment.getExternalStorageDirectory(), "page$i.pdf").writeText("%PDF-1.4")
        documents.findViewById<View>(R.id.attachYourAadharCardImageView).tap()
        dialogView().findViewById<RecyclerView>(R.id.create_content_pop_up_list).getChildAt(1).tap()
        val pick = shadowOf(dashboard).nextStartedActivityForResult.intent
        // The picker is built from the intent the app itself started, and its result is later fed
        // back to the dashboard.
        val picker = Robolectric.buildActivity(FilePicker::class.java, pick).setup().get()
        pass()
        // Finds the row by its file-name label and ticks that row's own checkbox.
        val row = picker.findViewById<ListView>(android.R.id.list).all(TextView::class.java).first { it.text == "aadhaar.png" }.parent as View
        row.findViewById<CheckBox>(R.id.check_box).performClick()
        // the ticked row scrolls away, and its view comes back for another file
        picker.findViewById<ListView>(android.R.id.list).scrollListBy(1000)
        pass()
        picker.findViewById<Button>(R.id.confirmSelectionButton).performClick()
        shadowOf(dashboard).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The dialog shows only the file name, not its full path.
        assertEquals("aadhaar.png", documents.findViewById<TextView>(R.id.aadharCardPicPath).text.toString())

        // Leaving the documents dialog starts both uploads, and the success toast appears once
        // they are done.
        documents.findViewById<Button>(R.id.uploaddocument_backButton).performClick()
        waitFor("both uploads") { ShadowToast.getTextOfLatestToast() == appContext.getString(R.string.documents_upload_succes_text) }
        val request = JsonObject().apply { addProperty("userID", Constants.userId) }
        val onServer = serverCall("GetUserDocuments", request).getAsJsonArray("userDocuments").map { it.asJsonObject.get("FilePath").asString }
        // Each stored path drops its segment before the first slash. The remainder is the document
        // type folder plus the file name: the camera file's own name for the photo and aadhaar.png
        // for the card.
        assertEquals(listOf("ProfileImage/" + picture.lastPathSegment, "AADHAAR/aadhaar.png"), onServer.map { it.substringAfter("/") })

        field(R.id.volunteerUpdateAadharNumberEditTextView).setText("123456789012")
        // The Aadhaar field groups its twelve digits in fours as they are entered.
        assertEquals("1234 5678 9012", field(R.id.volunteerUpdateAadharNumberEditTextView).text.toString())
        view.findViewById<Button>(R.id.volunteerUpdateButton).tap()
        // the camera and the picker stay in the list of started screens, so wait for the dashboard itself
        waitFor("the dashboard") { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
        val home = next(dashboard, DashboardActivity::class.java)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.frameloader2) is IndividualCaregiverFragment)
        // The fresh dashboard rechecks the profile; Profile is opened only after it reports the
        // user as registered.
        waitFor("the registered home") { Constants.isRegistered }

        val again = openProfile(home).requireView()
        fun saved(id: Int) = again.findViewById<EditText>(id).text.toString()
        // A filled languages field is taken as the sign that the saved profile has loaded.
        waitFor("the saved profile") { saved(R.id.volunteerUpdateLanguagesSelectionEditText).isNotEmpty() }
        assertEquals("Asha Rao", saved(R.id.volunteerUpdateNameTextView))
        assertEquals("1234 5678 9012", saved(R.id.volunteerUpdateAadharNumberEditTextView))
        assertEquals("12 MG Road, Bengaluru", saved(R.id.volunteerUpdateAddressEditText))
        assertEquals("Weekends", saved(R.id.volunteerUpdateAvailableDateTimeEditText))
        assertEquals("Home nursing visit, Wound dressing", saved(R.id.volunteerUpdateServiceTypesEditText))
        assertEquals("English, Hindi", saved(R.id.volunteerUpdateLanguagesSelectionEditText))
        // Male shows as chosen by its button text colour, the colour a tapped gender button takes.
        assertEquals(home.getColor(R.color.genderbutton_onclicktext), again.findViewById<Button>(R.id.volunteerUpdateMaleButton).currentTextColor)

        // Updating again with nothing changed still succeeds, as the success alert's title
        // confirms.
        again.findViewById<Button>(R.id.volunteerUpdateButton).tap()
        waitFor("the update") { latestAlertTitle() == home.getString(R.string.profile_update_success) }

        // updated again, and the screen turns before the answer comes: the answer finds no form and is dropped
        pass()
        again.findViewById<Button>(R.id.volunteerUpdateButton).performClick()
        // recreate destroys the view that the pending answer would write to. settle then lets that
        // answer arrive; with no assertion after it, the test passes as long as nothing throws.
        home.recreate()
        settle()
    }

    @Test
    fun updateChecksTheFieldsInTheirOrderEachWithItsToast() {
        val (_, form) = newVolunteersForm()
        val view = form.requireView()
        fun field(id: Int) = view.findViewById<EditText>(id)
        // Each step makes one change and names the toast the next update tap must raise. Starting
        // from a form with only the address set, the checks run in this order: gender, name,
        // email, mobile, Aadhaar present, Aadhaar complete, then services.
        val steps = listOf<Pair<() -> Unit, Int>>(
            {} to R.string.select_male_or_female,
            { view.findViewById<Button>(R.id.volunteerUpdateFemaleButton).tap() } to R.string.enter_name,
            { field(R.id.volunteerUpdateNameTextView).setText("Asha Rao"); field(R.id.volunteerEmailIDEditText).setText("asha@") } to R.string.invalid_email_id,
            { field(R.id.volunteerEmailIDEditText).setText("asha@mail.example"); field(R.id.volunteerMobileNoEditText).setText("98765") } to R.string.invalid_mobile_number,
            { field(R.id.volunteerMobileNoEditText).setText("9876543210") } to R.string.enter_aadhaar_number,
            { field(R.id.volunteerUpdateAadharNumberEditTextView).setText("1234 5678") } to R.string.enter_valid_aadhaar_number,
            { field(R.id.volunteerUpdateAadharNumberEditTextView).setText("123456789012") } to R.string.select_services_types_alert)
        for ((change, toast) in steps) {
            change()
            view.findViewById<Button>(R.id.volunteerUpdateButton).tap()
            assertEquals(appContext.getString(toast), ShadowToast.getTextOfLatestToast())
        }
    }
}
