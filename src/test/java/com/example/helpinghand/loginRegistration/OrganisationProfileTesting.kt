/*
 * Walks a new organisation through its profile editor against the test server. It signs up and
 * logs in an organisation, then opens the editor in frameloader2 from the dashboard's add button.
 * The form is typed and a map result is fed back, a generated PNG is attached to each of five
 * document rows and uploaded, and Update leads to a fresh dashboard. Results of the map and picker
 * activities are delivered through the shadow of the host that started them, so the same dashboard
 * must be passed to every step. The profile the server stored, or the toast Update raised, can
 * then be read back.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.logIn
import com.example.helpinghand.models.User
import com.example.helpinghand.next
import com.example.helpinghand.serverCall
import com.example.helpinghand.settle
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Drives the form and the documents dialog that the two organisation profile editors share. */

fun View.field(id: Int): EditText = findViewById(id)

/**
 * A new organisation of the user type logs in; once its dashboard shows its empty list, the add
 * button, answered with "Update", opens its profile editor.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> editorOfANewOrganisation(userTypeId: Int, addButton: Int, emptyList: Int): Pair<DashboardActivity, T> {
    val name = uniqueName("organisation")
    signUpOnServer(name, userTypeId)
    val dashboard = logIn(name)
    // The empty-list view turning visible marks the dashboard as loaded, so the add tap below
    // meets a settled screen.
    waitFor("the organisation's empty list") { dashboard.findViewById<View>(emptyList).visibility == View.VISIBLE }
    dashboard.findViewById<View>(addButton).tap()
    // While the profile is not complete, the add button raises a SweetAlertDialog instead of the
    // add form. last() takes the newest SweetAlertDialog, so older dialogs still in Robolectric's
    // shown list are passed over.
    ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).tap()
    // The cast to T is unchecked because T is erased, so only Fragment is checked here. A fragment
    // of the wrong editor type fails at the caller's first use of it as T.
    return dashboard to dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as T
}

/** Types the organisation's form, and picks its place on the map when pickLocation. */
fun fillOrganisationForm(host: Activity, editor: Fragment, organisationName: String, pickLocation: Boolean = true) {
    // requireView throws IllegalStateException if the editor's view has not been created yet.
    val form = editor.requireView()
    form.field(R.id.organisationNameEditText).setText(organisationName)
    form.field(R.id.organisationContactPersonEditText).setText("Asha Rao")
    form.field(R.id.organisationAddressEditText).setText("12 Main Road, Pune")
    form.field(R.id.organisationGSTNumberEditText).setText("27AAPFU0939F1ZV")
    form.field(R.id.organisationPANEditText).setText("AAPFU0939F")
    form.field(R.id.organisationBankNameEditText).setText("State Bank")
    form.field(R.id.organisationAccountNumberEditText).setText("12345678901")
    form.field(R.id.organisationIFSCEditText).setText("SBIN0000001")
    // With pickLocation false no map activity is started, so the location stays empty; the checks
    // test relies on this.
    if (!pickLocation) return
    form.findViewById<ImageView>(R.id.organisationLocationImageView).tap()
    // The tap only asks the host to start MapsMarkerActivity for a result. Robolectric records the
    // request, and nextStartedActivityForResult takes it off the queue so the result can be
    // answered against the same intent.
    val map = shadowOf(host).nextStartedActivityForResult
    assertEquals(MapsMarkerActivity::class.java.name, map.intent.component?.className)
    // The address and both coordinates go back as string extras. The hospital test later finds
    // MapLocation saved as "18.52,73.85", the latitude and longitude joined with a comma.
    shadowOf(host).receiveResult(map.intent, 2, Intent().putExtra("addressFromLatLong", "5 Hill Road, Pune")
        .putExtra("addressOflatitude", "18.52").putExtra("addressOflongitude", "73.85"))
}

/** An image file as a document picker would hand it over. */
fun writtenFile(name: String): File {
    // Whatever the name, the content is always a PNG. A name such as photo.pdf therefore gives
    // real image bytes under a non-image extension, which the refusal test relies on.
    val file = File(appContext.getExternalFilesDir(null), name)
    // use closes the stream even if compress throws; the quality value is ignored for the lossless
    // PNG format.
    file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Taps the document's thumbnail, chooses "Document" and returns the file as the picker's result. */
fun attachDocument(host: Activity, documentsDialog: android.app.Dialog, row: Int, file: File) {
    // The grant is made on the application before the tap, so a storage permission check made by
    // the tap succeeds without a prompt.
    shadowOf(appContext as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    documentsDialog.findViewById<View>(row).findViewById<ImageView>(R.id.documentImageView).tap()
    val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.create_content_pop_up_list)
    // A RecyclerView in a dialog that never reaches a real window is not laid out and has no view
    // holders. Measuring it 480 px wide with unbounded height and laying it out binds its rows, so
    // position 1 can be found.
    options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    options.layout(0, 0, 480, options.measuredHeight)
    // Position 1 is the option the KDoc calls "Document". The !! makes a missing row fail at once
    // with a NullPointerException.
    options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    val picker = shadowOf(host).nextStartedActivityForResult
    // The chooser must have started an ACTION_GET_CONTENT picker; that recorded intent is the one
    // answered next.
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
    shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    // Idling the main looper runs the work the result handler posted, so the thumbnail or the
    // refusal alert is in place when this returns.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Attaches the five documents and uploads them; returns when the dialog has closed. */
fun uploadFiveDocuments(host: Activity, editor: Fragment) {
    editor.requireView().findViewById<Button>(R.id.organisationUploadButton).tap()
    // The Upload tap opened the documents dialog. It is taken before attachDocument opens its
    // chooser dialogs, which would then become the latest.
    val dialog = ShadowDialog.getLatestDialog()
    val rows = listOf(R.id.yourPhotoRow, R.id.incorporationCertificateRow, R.id.gstCertificateRow, R.id.panCardRow, R.id.bankPassbookRow)
    // Each row gets its own file, document0.png to document4.png; the hospital test later expects
    // five stored documents.
    rows.forEachIndexed { i, row -> attachDocument(host, dialog, row, writtenFile("document$i.png")) }
    dialog.findViewById<Button>(R.id.uploadDocumentsButton).tap()
    // The dialog closing is the signal taken for all five uploads having finished.
    waitFor("the five uploads") { !dialog.isShowing }
}

/** Taps Update; returns the dashboard this opens, once it has found the profile registered and shown its list. */
fun updateToTheDashboard(host: DashboardActivity, editor: Fragment, fragToBeLoaded: String, emptyList: Int): DashboardActivity {
    editor.requireView().findViewById<Button>(R.id.organisationUpdateButton).tap()
    // peek leaves the recorded intent in the queue, so next below can still take it and bring up
    // the new dashboard.
    waitFor("the dashboard") { shadowOf(host).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
    val dashboard = next(host, DashboardActivity::class.java)
    // The hospital test expects "3" here, the same number it signed up with as the user type.
    assertEquals(fragToBeLoaded, dashboard.intent.getStringExtra("fragToBeLoaded"))
    waitFor("the empty list") { dashboard.findViewById<View>(emptyList).visibility == View.VISIBLE }
    // Constants.isRegistered is a shared static flag, so it is read only after the new dashboard
    // has shown its list.
    assertTrue(Constants.isRegistered)
    return dashboard
}

/** Back from the home's add form, then the editor that the Profile page opens. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> editorFromProfilePage(dashboard: DashboardActivity): T {
    // Back pops the add form the KDoc mentions, and settle lets the pop finish before the bar is
    // tapped.
    dashboard.onBackPressed()
    settle()
    dashboard.findViewById<View>(R.id.profile_option).tap()
    dashboard.findViewById<View>(R.id.profilePage).tap()
    return dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as T
}

/** The logged-in organisation's GetUserProfile reply, from the server itself. */
fun savedProfile(activity: Activity): JsonObject {
    val request = JsonObject()
    // The user id is sent as a string, as in every server request in these tests.
    request.addProperty("userID", User.getActiveUser(activity).userID.toString())
    return serverCall("GetUserProfile", request)
}

/** Taps Update; returns the toast it shows. */
fun toastOfUpdate(editor: Fragment): String? {
    editor.requireView().findViewById<Button>(R.id.organisationUpdateButton).tap()
    // Only the newest toast of the whole test is read, so each check must raise a toast of its own
    // for the text to belong to this tap.
    return ShadowToast.getTextOfLatestToast()
}
