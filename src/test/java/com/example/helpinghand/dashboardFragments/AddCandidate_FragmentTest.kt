package com.example.helpinghand.dashboardFragments

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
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
        startServer()
        setOnline(true)
    }

    /** The first view of this type in the latest dialog. */
    private fun <T : View> inDialog(type: Class<T>): T {
        fun find(view: View): T? = if (type.isInstance(view)) type.cast(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        root.measure(0, 0); root.layout(0, 0, 1000, 3000)
        return find(root)!!
    }

    private fun confirmLatestAlert() = (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

    @Test
    fun theInstitutionAddsACaregiverFindsItInItsListAndEditsItsExperience() {
        val name = uniqueName("inst")
        val profile = JsonObject()
        profile.addProperty("userID", signUpOnServer(name, 6).toString())
        profile.addProperty("firstName", "Sevak")
        serverCall("UpdateUserProfile", profile)
        val dashboard = logIn(name)
        waitFor("the empty list") { dashboard.findViewById<View>(R.id.noCaregiversTextView).visibility == View.VISIBLE }
        dashboard.findViewById<View>(R.id.addCaregiverButton).tap()
        waitFor("the form") { dashboard.findViewById<View>(R.id.addCaregiverSaveButton) != null }
        fun field(id: Int) = dashboard.findViewById<EditText>(id)

        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        assertEquals(dashboard.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())

        field(R.id.addCaregiverNameEditText).setText("Kiran")
        dashboard.findViewById<View>(R.id.addCaregiverMaleRadioButton).tap()
        field(R.id.addCaregiverDobEditText).tap()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        field(R.id.addCaregiverAadharEditText).setText("123412341234")
        field(R.id.addCaregiverExperienceEditText).setText("4")
        field(R.id.addCaregiverMobileEditText).setText("9876543210")
        field(R.id.addCaregiverEmailEditText).setText("kiran@mail.example")
        field(R.id.addCaregiverAddressEditText).setText("12 MG Road")
        field(R.id.addCaregiverServiceCategoryEditText).tap()
        inDialog(ListView::class.java).apply { performItemClick(getChildAt(0), 0, 0) }
        waitFor("the service types") { !ShadowDialog.getLatestDialog().isShowing }
        field(R.id.addCaregiverServiceTypesEditText).tap()
        waitFor("the types dialog") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton) != null }
        inDialog(CheckBox::class.java).apply { isPressed = true; performClick() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton).performClick()
        assertEquals("Elderly care attendant", field(R.id.addCaregiverServiceTypesEditText).text.toString())

        shadowOf(appContext as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        field(R.id.addCaregiverDocumentsEditText).tap()
        inDialog(RecyclerView::class.java).getChildAt(0).performClick()
        shadowOf(dashboard).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, null) }
        assertEquals("Profile photo", field(R.id.addCaregiverDocumentsEditText).text.toString())

        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        waitFor("the caregiver added") { latestAlertTitle() == dashboard.getString(R.string.caregiver_added_text) }
        confirmLatestAlert()
        val list = { dashboard.findViewById<RecyclerView>(R.id.candidateRecyclerView) }
        fun row() = list().apply { measure(0, 0); layout(0, 0, 1000, measuredHeight) }.getChildAt(0)
        waitFor("the caregiver in the list") { list()?.adapter?.itemCount == 1 }
        assertEquals("Kiran", row().findViewById<TextView>(R.id.careGiverName).text.toString())
        assertEquals("4 years of Experience", row().findViewById<TextView>(R.id.experienceTextView).text.toString())

        row().findViewById<View>(R.id.caregiverViewProfileButton).tap()
        waitFor("its profile") { field(R.id.addCaregiverExperienceEditText)?.text.toString() == "4" }
        assertEquals("15/01/1990", field(R.id.addCaregiverDobEditText).text.toString())
        field(R.id.addCaregiverExperienceEditText).setText("7")
        dashboard.findViewById<View>(R.id.addCaregiverSaveButton).tap()
        waitFor("the update") { latestAlertTitle() == dashboard.getString(R.string.profile_update_success) }
        confirmLatestAlert()
        waitFor("the changed experience") { list()?.adapter?.itemCount == 1 && row().findViewById<TextView>(R.id.experienceTextView).text.toString() == "7 years of Experience" }
    }
}
