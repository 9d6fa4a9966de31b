/*
 * Takes a person's profile editor from device setup to a registered dashboard. The device first
 * gets its permissions and a last known GPS location. The editor is then opened from the
 * dashboard's Profile menu, fields are typed, the date, services and documents dialogs are
 * answered, and finally upload and Update hand back the next dashboard. Each dialog is reached as
 * the latest shown dialog, so a step must follow straight after the tap that opened it. Activities
 * started for a result are answered through the shadow of the activity that started them.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.next
import com.example.helpinghand.serverCall
import com.example.helpinghand.settle
import com.example.helpinghand.tap
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The steps of a person filling its profile editor, shared by the senior citizen's and the caregiver's tests. */

/** The device grants location, camera and storage and knows where it is. */
fun grantPermissionsAndLocation(latitude: Double, longitude: Double) {
    // Granting on the application lets permission checks from any activity or fragment pass
    // without a prompt.
    shadowOf(appContext as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = latitude
    location.longitude = longitude
    // The fix is stamped with the current time; a Location's time otherwise stays 0.
    location.time = System.currentTimeMillis()
    val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The caregiver test later finds this latitude, 12.97, in the map intent's extras.
    shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
}

/** Opens Profile from the dashboard's bar, as the user does. */
fun openProfile(dashboard: DashboardActivity): UpdatePersonProfileFragment {
    // Pending main-looper work is run out before the bar is tapped, so its views respond.
    settle()
    dashboard.findViewById<ImageView>(R.id.profile_option).tap()
    dashboard.findViewById<TextView>(R.id.profilePage).tap()
    // A fragment of any other class in frameloader2 fails this cast with ClassCastException.
    return dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as UpdatePersonProfileFragment
}

fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/**
 * The looper is idled after the dialog is fetched, so rows and views that the dialog fills by
 * posted work exist before the caller looks them up.
 */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { shadowOf(Looper.getMainLooper()).idle() }

/** Taps the date of birth and sets the day in the picker. */
fun pickDateOfBirth(form: View, year: Int, month: Int, day: Int) {
    form.findViewById<EditText>(R.id.profileDobEditText).tap()
    // The tap must have opened a DatePickerDialog; any other latest dialog fails the cast.
    val picker = latestDialog() as DatePickerDialog
    // The month is zero-based as in DatePicker, so 1985, 5, 1 comes back from the server as
    // 01/06/1985 in the caregiver test.
    picker.updateDate(year, month, day)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** Ticks the named service types in the services dialog and saves them. */
fun chooseServices(form: View, vararg names: String) {
    form.findViewById<EditText>(R.id.profileServiceTypesEditText).tap()
    val dialog = latestDialog()
    for (name in names) {
        // first throws NoSuchElementException when no box in the list carries exactly that text.
        val box = checkBoxes(dialog.findViewById(R.id.servicesTypesList)).first { it.text == name }
        // The box is marked pressed before the click, so a change handler that checks isPressed
        // treats the click as the user's own.
        box.isPressed = true
        box.performClick()
    }
    dialog.findViewById<Button>(R.id.saveButton).performClick()
}

/**
 * Searches the tree depth first and returns the CheckBoxes in layout order, without looking inside
 * a CheckBox.
 */
fun checkBoxes(group: ViewGroup): List<CheckBox> = (0 until group.childCount).map { group.getChildAt(it) }
    .flatMap { if (it is CheckBox) listOf(it) else if (it is ViewGroup) checkBoxes(it) else emptyList() }

/** An image the user has on the phone. */
fun imageFile(name: String): File {
    // The file goes in the Pictures folder of the app's external files, under the name the caller
    // gives.
    val file = File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Attaches an image to each document: taps it, chooses "Document" and picks the image in the document picker. */
fun attachDocuments(activity: Activity, documents: Dialog, vararg imageViewIds: Int) {
    for (imageViewId in imageViewIds) {
        documents.findViewById<ImageView>(imageViewId).tap()
        // latestDialog idles the looper before the chooser's rows are looked up. Position 1 is the
        // entry the KDoc calls "Document".
        val chooser = latestDialog().findViewById<RecyclerView>(R.id.create_content_pop_up_list)
        chooser.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Each image is named after its view's resource entry, e.g. attachYourPhotoImageView.png,
        // so every document gets a distinct file.
        val image = imageFile(activity.resources.getResourceEntryName(imageViewId) + ".png")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Idling lets the result be handled before the next document's image is tapped.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Taps Upload in the documents dialog, waits until all are in, taps Update and returns the dashboard it opens. */
fun uploadAndUpdate(dashboard: DashboardActivity, form: View, documents: Dialog): DashboardActivity {
    // In this dialog the Upload action is the button with the id uploaddocument_backButton.
    documents.findViewById<Button>(R.id.uploaddocument_backButton).tap()
    // Success is read from the newest toast, so Update is tapped only once the success text has
    // appeared.
    waitFor("the documents uploaded") { ShadowToast.getTextOfLatestToast() == appContext.getString(R.string.documents_upload_succes_text) }
    form.findViewById<Button>(R.id.profileUpdateButton).tap()
    // The document picker was started too: wait for the dashboard to be the last one started.
    waitFor("the dashboard") { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
    return next(dashboard, DashboardActivity::class.java)
}

/** What the server answers to [method] (GetUserProfile, GetUserDocuments) for the user. */
fun saved(method: String, userId: Int): JsonObject = serverCall(method, JsonObject().apply { addProperty("userID", userId.toString()) })
