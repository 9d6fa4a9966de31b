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
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
    private fun addForm(): Pair<DashboardActivity, View> {
        val name = uniqueName("hosp")
        signUpRegisteredHospital(name)
        val dashboard = logIn(name)
        homeOf(dashboard)
        dashboard.findViewById<View>(R.id.addPatientsFloatingButton).tap()
        val form = dashboard.findViewById<View>(R.id.frameloader2)
        assertEquals("Add", dashboard.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text)
        return dashboard to form
    }

    private fun View.fill(caregiverPhone: String, repeatedPhone: String) {
        findViewById<EditText>(R.id.patientFullNameET).setText("Meera Nair")
        findViewById<EditText>(R.id.patientAgeET).setText("70")
        findViewById<EditText>(R.id.hospitalNameET).setText("City Care")
        findViewById<View>(R.id.dateInET).tap()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        findViewById<EditText>(R.id.caregiverFullNameET).setText("Ravi Nair")
        findViewById<EditText>(R.id.phoneNumberET).setText(caregiverPhone)
        findViewById<EditText>(R.id.remakePhoneNumberET).setText(repeatedPhone)
    }

    @Test
    fun aHospitalAddsAPatientWithTwoServicesAndSeesItInItsList() {
        val (dashboard, form) = addForm()
        form.findViewById<View>(R.id.radioInterviewOfPatient).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverYes).performClick()
        form.fill("9876543210", "9876543210")
        form.findViewById<View>(R.id.addPatientServicesReferenceView).tap()
        val servicesDialog = ShadowDialog.getLatestDialog()
        val services = servicesDialog.findViewById<ExpandableListView>(R.id.servicesExpendableListView)
        fun box(service: String) = (0 until services.childCount).map { services.getChildAt(it) }
            .filterIsInstance<CheckBox>().firstOrNull { it.text == service }
        waitFor("the service types") { box("Patient care attendant") != null }
        box("Elderly care attendant")!!.performClick()
        box("Patient care attendant")!!.performClick()
        servicesDialog.findViewById<View>(R.id.serviceDialogCloseIV).performClick()
        assertEquals("Elderly care attendant, Patient care attendant",
            form.findViewById<TextView>(R.id.addPatientServicesReferenceView).text.toString())

        form.findViewById<View>(R.id.submitPatientServiceFormBtn).tap()
        waitFor("the confirmation") { latestAlertTitle() == dashboard.getString(R.string.patient_added_text) }
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        val list = homeOf(dashboard)
        val row = list.row(0)
        assertEquals("Meera Nair", row.findViewById<TextView>(R.id.patientName_Textview).text.toString())
        assertEquals("70 years", row.findViewById<TextView>(R.id.patientAgeTextView).text.toString())
        assertEquals("Elderly care attendant...", row.findViewById<TextView>(R.id.walkingAssistance_Textview).text.toString())
        row.findViewById<View>(R.id.patientlistContact_button).tap()
        assertEquals("tel:9876543210", shadowOf(dashboard).nextStartedActivity.data.toString())
    }

    @Test
    fun mismatchedPhoneNumbersAreFlaggedAndTheFormsChoicesLeaveTheSessionsUserType() {
        val (_, form) = addForm()
        val sessionType = Constants.userTypeId to Constants.userTypeName
        form.findViewById<View>(R.id.radioInterviewOfCaregiver).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverNo).performClick()
        form.findViewById<View>(R.id.radioInterviewOfPatient).performClick()
        form.findViewById<View>(R.id.patientWithoutMemberCaregiverYes).performClick()
        form.fill("9876543210", "9876543211")
        form.findViewById<View>(R.id.submitPatientServiceFormBtn).tap()
        assertEquals("Phone number not matched", form.findViewById<EditText>(R.id.remakePhoneNumberET).error?.toString())
        assertEquals("Hospital", sessionType.second)
        assertEquals(sessionType, Constants.userTypeId to Constants.userTypeName)
    }
}
