/*
 * Covers a hospital adding a patient through the add form and then updating it from the patient
 * list, against StubServer. addForm seeds a hospital with a saved profile, optionally with one
 * earlier patient, logs in and opens the form from the home list. fill, tickServices and submit
 * drive the form's widgets, and submit expects to land back on a home list of two patients. One
 * test adds and then edits a patient, checking the list row, the dial intent and the values the
 * form reloads. The other checks the phone mismatch error, that the form's radio choices leave the
 * session's user type unchanged, and that an answer arriving after Back finds the home fragment in
 * place.
 */
package com.example.helpinghand.dashboardFragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.setOnline
import com.example.helpinghand.settle
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddPatientFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /** A registered hospital's add form, reached through the add button of its home screen. */
    private fun addForm(earlierPatient: String? = null): Pair<DashboardActivity, View> {
        val name = uniqueName("hosp")
        val hospitalId = signUpRegisteredHospital(name)
        // The earlier patient, with service 3, means the patient added here becomes the second of
        // two.
        earlierPatient?.let { addPatient(hospitalId, it, "3") }
        val dashboard = logIn(name)
        homeOf(dashboard)
        dashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        val form = dashboard.findViewById<View>(R.id.frameloader2)
        // The first tab reading Add shows the form was opened for adding, not editing.
        assertEquals("Add", dashboard.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text)
        return dashboard to form
    }

    private fun View.fill(caregiverPhone: String, repeatedPhone: String) {
        findViewById<EditText>(R.id.patientFullNameET).setText("Meera Nair")
        findViewById<EditText>(R.id.patientAgeET).setText("70")
        findViewById<EditText>(R.id.hospitalNameET).setText("City Care")
        // The picker is confirmed unchanged, so the field keeps the picker's initial date, which
        // the first test reads back rather than hard-coding.
        findViewById<View>(R.id.dateInET).tap()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        findViewById<EditText>(R.id.caregiverFullNameET).setText("Ravi Nair")
        // Both phone fields are filled separately, so a test can make them differ and trigger the
        // mismatch check.
        findViewById<EditText>(R.id.phoneNumberET).setText(caregiverPhone)
        findViewById<EditText>(R.id.remakePhoneNumberET).setText(repeatedPhone)
    }

    /** Ticks or unticks the named service types in the form's services dialog and closes it. */
    private fun View.tickServices(vararg names: String) {
        findViewById<View>(R.id.addPatientServicesReferenceView).tap()
        val servicesDialog = ShadowDialog.getLatestDialog()
        val services = servicesDialog.findViewById<ExpandableListView>(R.id.servicesExpendableListView)
        // Only direct children of the expandable list that are checkboxes are searched, matched by
        // label; rows that have not been created are not found.
        fun box(service: String) = (0 until services.childCount).map { services.getChildAt(it) }
            .filterIsInstance<CheckBox>().firstOrNull { it.text == service }
        // The types come from the server, so one known label appearing shows the list has been
        // filled.
        waitFor("the service types") { box("Patient care attendant") != null }
        // Each click toggles a box, so naming a type that is already ticked unticks it.
        for (name in names) box(name)!!.performClick()
        servicesDialog.findViewById<View>(R.id.serviceDialogCloseIV).performClick()
    }

    /** Submits the form and confirms the dialog with the message; returns the second row of the two patients listed then. */
    private fun View.submit(dashboard: DashboardActivity, message: Int): View {
        // tap() lets the click guard expire before submitting; the success alert's title is the
        // message that is checked next.
        findViewById<View>(R.id.submitPatientServiceFormBtn).tap()
        waitFor("the confirmation") { latestAlertTitle() == dashboard.getString(message) }
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        val list = homeOf(dashboard)
        // There must be exactly two patients, the earlier one and the one just submitted, whether
        // it was added or updated.
        assertEquals(2, list.adapter!!.itemCount)
        // Scrolling and then waiting lets the RecyclerView bind position 1 before its holder is
        // read.
        list.scrollToPosition(1)
        waitFor("the second row") { list.findViewHolderForAdapterPosition(1) != null }
        return list.row(1)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aHospitalAddsAPatientWithTwoServicesSeesItInItsListAndUpdatesItFromViewProfile() {
        val (dashboard, form) = addForm(earlierPatient = "Asha Rao")
        form.findViewById<View>(R.id.radioInterviewOfPatient).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverYes).performClick()
        form.fill("9876543210", "9876543210")
        form.tickServices("Elderly care attendant", "Patient care attendant")
        // The date is read as the form shows it, so the reload check does not depend on the day
        // the test runs.
        val dateWanted = form.text(R.id.dateInET)
        // The two ticked types are joined with a comma and a space in tick order.
        assertEquals("Elderly care attendant, Patient care attendant", form.text(R.id.addPatientServicesReferenceView))

        val row = form.submit(dashboard, R.string.patient_added_text)
        assertEquals("Meera Nair", row.text(R.id.patientName_Textview))
        assertEquals("70 years", row.text(R.id.patientAgeTextView))
        // With more than one service, the row shows only the first name followed by an ellipsis.
        assertEquals("Elderly care attendant...", row.text(R.id.walkingAssistance_Textview))
        row.findViewById<View>(R.id.patientlistContact_button).tap()
        assertEquals("tel:9876543210", shadowOf(dashboard).nextStartedActivity.data.toString())

        // View profile opens the patient in the form with its values; Submit updates it.
        row.findViewById<View>(R.id.viewProfileButton).tap()
        val edit = dashboard.findViewById<View>(R.id.frameloader2)
        waitFor("the patient's values") { edit.text(R.id.patientFullNameET) == "Meera Nair" }
        // The reloaded phone number appears grouped 4, 4 and 2 digits, unlike the ten digits typed
        // in.
        assertEquals(listOf("70", "City Care", dateWanted, "Ravi Nair", "9876 5432 10", "Elderly care attendant, Patient care attendant"),
            listOf(R.id.patientAgeET, R.id.hospitalNameET, R.id.dateInET, R.id.caregiverFullNameET, R.id.phoneNumberET,
                R.id.addPatientServicesReferenceView).map { edit.text(it) })
        edit.findViewById<View>(R.id.radioInterviewOfPatient).performClick()
        edit.findViewById<View>(R.id.patientWithoutMemberCaregiverYes).performClick()
        edit.findViewById<EditText>(R.id.caregiverFullNameET).setText("Anil Nair")
        // Patient care attendant was already ticked, so clicking it unticks it; Home nursing visit
        // is added, leaving Elderly care attendant and Home nursing visit.
        edit.tickServices("Patient care attendant", "Home nursing visit")
        // The updated patient is still the second row, and its View profile reopens the form to
        // check what the server stored.
        edit.submit(dashboard, R.string.profile_update_success).findViewById<View>(R.id.viewProfileButton).tap()
        val again = dashboard.findViewById<View>(R.id.frameloader2)
        waitFor("the updated values") { again.text(R.id.caregiverFullNameET) == "Anil Nair" }
        assertEquals("Elderly care attendant, Home nursing visit", again.text(R.id.addPatientServicesReferenceView))
    }

    @Test
    fun mismatchedPhoneNumbersAreFlaggedAndTheFormsChoicesLeaveTheSessionsUserType() {
        val (dashboard, form) = addForm()
        // The session's type is captured before any radio is touched, to show the form's choices
        // never overwrite it.
        val sessionType = Constants.userTypeId to Constants.userTypeName
        // Each radio pair is switched both ways, first to caregiver and no, then back to patient
        // and yes.
        form.findViewById<View>(R.id.radioInterviewOfCaregiver).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverNo).performClick()
        form.findViewById<View>(R.id.radioInterviewOfPatient).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverYes).performClick()
        form.fill("9876543210", "9876543211")
        form.findViewById<View>(R.id.submitPatientServiceFormBtn).tap()
        assertEquals("Phone number not matched", form.findViewById<EditText>(R.id.remakePhoneNumberET).error?.toString())
        // The session belongs to a hospital, so the captured name must be Hospital for the
        // equality below to mean anything.
        assertEquals("Hospital", sessionType.second)
        assertEquals(sessionType, Constants.userTypeId to Constants.userTypeName)

        // Mended and submitted, then Back before the answer, which then finds the form gone
        form.findViewById<EditText>(R.id.remakePhoneNumberET).setText("9876543210")
        // Submit with performClick and then Back at once, with no looper run in between, so the
        // answer arrives after the form has been replaced.
        form.findViewById<View>(R.id.submitPatientServiceFormBtn).performClick()
        dashboard.onBackPressed()
        settle()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) is HospitalsOldageHomeFragment)
    }
}
