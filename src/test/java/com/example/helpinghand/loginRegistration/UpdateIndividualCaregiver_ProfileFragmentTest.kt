/*
 * Takes a new caregiver, signed up with user type 5, from the update prompt on its dashboard
 * through the whole profile form and four document uploads. It then checks on the server the saved
 * fields, languages, services and documents, and that a service search finds it. The editor
 * reopened from Profile must show the saved values formatted back into the form. A second test
 * checks the Aadhaar length toast and that Back needs a connection. setUp grants the permissions
 * and a last known location of 12.97, 77.59, which the map intent carries.
 */
package com.example.helpinghand.loginRegistration

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.next
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateIndividualCaregiver_ProfileFragmentTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        grantPermissionsAndLocation(12.97, 77.59)
    }

    /** Taps "update profile" on the new caregiver's dashboard and Update in its prompt. */
    private fun openFromUpdatePrompt(dashboard: DashboardActivity): UpdateIndividualCaregiver_ProfileFragment {
        val prompt = dashboard.findViewById<TextView>(R.id.indvCaregiverUpdateProfileTextView)
        // The prompt turns visible only after the dashboard has loaded, so the tap waits for it.
        waitFor("the update prompt") { prompt.visibility == View.VISIBLE }
        prompt.tap()
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        // Committing the pending transaction at once puts the editor in frameloader2 before the
        // lookup.
        dashboard.supportFragmentManager.executePendingTransactions()
        return dashboard.supportFragmentManager.findFragmentById(R.id.frameloader2) as UpdateIndividualCaregiver_ProfileFragment
    }

    @Test
    fun aNewCaregiverFillsTheFormUploadsFourDocumentsUpdatesIsFoundBySearchAndSeesItsProfile() {
        val name = uniqueName("caregiver")
        val userId = signUpOnServer(name, 5)
        val dashboard = logIn(name)
        val fragment = openFromUpdatePrompt(dashboard)
        val form = fragment.requireView()
        // The service types and the languages are loaded from the server. Reading languagesListObj
        // throws until it has been loaded, so runCatching treats a throw as not loaded yet.
        waitFor("the lists") { fragment.serviceTypes.isNotEmpty() && runCatching { fragment.languagesListObj }.isSuccess }

        // Female comes back from the server as Gender "0".
        form.findViewById<Button>(R.id.profileFemaleButton).tap()
        form.type(R.id.profileNameEditText, "Meena Rao")
        pickDateOfBirth(form, 1985, 5, 1)
        form.type(R.id.profileAadharNumberEditText, "123456789012")
        form.findViewById<ImageView>(R.id.profileLocationImageView).tap()
        val map = shadowOf(dashboard).nextStartedActivityForResult
        assertEquals(MapsMarkerActivity::class.java.name, map.intent.component?.className)
        // The map intent carries the latitude set in setUp, 12.97.
        assertEquals(12.97, map.intent.getDoubleExtra("addressOfLatitude", 0.0), 0.0)
        // AddressLine1 and MapLocation are saved from this result, as "12.3,76.6" for the
        // coordinates, not from a typed address.
        shadowOf(dashboard).receiveResult(map.intent, 2, Intent().putExtra("addressFromLatLong", "5 Park Street, Mysuru")
            .putExtra("addressOflatitude", "12.3").putExtra("addressOflongitude", "76.6"))
        form.type(R.id.caregiverEducationEditText, "Nursing diploma")
        form.type(R.id.caregiverExperienceYearsEditText, "4")
        form.type(R.id.caregiverExperienceMonthsEditText, "6")
        form.type(R.id.caregiverAvailabilityEditText, "Weekdays 9 to 5")
        form.findViewById<EditText>(R.id.caregiverLanguagesEditText).tap()
        val languages = latestDialog().findViewById<RecyclerView>(R.id.languagesRecyclerView)
        // Speak is ticked on the first two rows, which are saved as English and Hindi.
        for (row in 0..1) languages.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<CheckBox>(R.id.speakCheckbox).performClick()
        // The save button sits in the list's last row, hence the adapter's last position.
        languages.findViewHolderForAdapterPosition(languages.adapter!!.itemCount - 1)!!.itemView.findViewById<Button>(R.id.saveButton).performClick()
        // These two services come back from the server as ServiceIDs 1 and 4.
        chooseServices(form, "Elderly care attendant", "Wound dressing")
        form.type(R.id.caregiverBankNameEditText, "State Bank")
        form.type(R.id.caregiverAccountNumberEditText, "00112233445566")
        form.type(R.id.caregiverIfscEditText, "SBIN0001234")
        form.findViewById<Button>(R.id.profileUploadButton).tap()
        val documents = latestDialog()
        attachDocuments(dashboard, documents, R.id.attachYourPhotoImageView, R.id.attachYourAadharCardImageView,
            R.id.attachEducationCertificateImageView, R.id.attachBankPassbookImageView)
        val registered = uploadAndUpdate(dashboard, form, documents)
        // The registered caregiver's dashboard loads "5", its user type.
        assertEquals("5", registered.intent.getStringExtra("fragToBeLoaded"))

        // A senior citizen searching for the service finds the caregiver.
        val search = JsonObject().apply { addProperty("serviceID", "4") }
        // Other caregivers on the server may match the search, so only this name is kept, and it
        // must appear exactly once.
        val found = serverCall("SearchCareGivers", search).getAsJsonArray("careGivers").map { it.asJsonObject["loginName"].asString }
        assertEquals(listOf(name), found.filter { it == name })

        val profile = saved("GetUserProfile", userId)
        val details = profile.getAsJsonArray("userDetails")[0].asJsonObject
        val keys = listOf("FirstName", "Gender", "DateOfBirth", "AadhaarNo", "AddressLine1", "MapLocation", "Education",
            "ExperienceYears", "ExperienceMonths", "Availability", "BankName", "BankAccountNumber", "IFSC", "UserTypeID")
        // Every value comes back as a string, in the order of the keys, with the Aadhaar number
        // stored without spaces.
        assertEquals(listOf("Meena Rao", "0", "01/06/1985", "123456789012", "5 Park Street, Mysuru", "12.3,76.6", "Nursing diploma",
            "4", "6", "Weekdays 9 to 5", "State Bank", "00112233445566", "SBIN0001234", "5"), keys.map { details[it].asString })
        assertEquals(listOf("English", "Hindi"), profile.getAsJsonArray("languageProficiency").map { it.asJsonObject["LanguageName"].asString })
        assertEquals(listOf("1", "4"), profile.getAsJsonArray("servicesOffered").map { it.asJsonObject["ServiceID"].asString })
        // The document types come back in the order the images were attached.
        assertEquals(listOf("ProfileImage", "AADHAAR", "EducationCertificate", "BankPassbook"),
            saved("GetUserDocuments", userId).getAsJsonArray("userDocuments").map { it.asJsonObject["DocumentTypeName"].asString })

        // isRegistered can still be false when the dashboard opens, so Profile is opened only once
        // it is set.
        waitFor("the registered profile") { Constants.isRegistered }
        val again = openProfile(registered) as UpdateIndividualCaregiver_ProfileFragment
        val filled = again.requireView()
        // The reopened form fills from the server after it opens, so the saved name showing is the
        // sign that the profile has arrived.
        waitFor("the saved profile") { filled.findViewById<EditText>(R.id.profileNameEditText).text.toString() == "Meena Rao" }
        // Lists are joined with ", " and the 12-digit Aadhaar is shown in groups of four.
        assertEquals("English, Hindi", filled.findViewById<EditText>(R.id.caregiverLanguagesEditText).text.toString())
        assertEquals("Elderly care attendant, Wound dressing", filled.findViewById<EditText>(R.id.profileServiceTypesEditText).text.toString())
        assertEquals("1234 5678 9012", filled.findViewById<EditText>(R.id.profileAadharNumberEditText).text.toString())
    }

    @Test
    fun anAadhaarNumberOfFewerThan12DigitsShowsItsToastAndBackNeedsAConnection() {
        val name = uniqueName("caregiver")
        signUpOnServer(name, 5)
        val dashboard = logIn(name)
        val form = openFromUpdatePrompt(dashboard).requireView()
        form.findViewById<Button>(R.id.profileMaleButton).tap()
        form.type(R.id.profileNameEditText, "Arun")
        pickDateOfBirth(form, 1990, 2, 3)
        form.type(R.id.profileAddressEditText, "7 Hill Road, Pune")
        // Eleven digits, one short of the twelve the check requires.
        form.type(R.id.profileAadharNumberEditText, "12345678901")
        form.findViewById<Button>(R.id.profileUpdateButton).tap()
        assertEquals(dashboard.getString(R.string.enter_valid_aadhaar_number), ShadowToast.getTextOfLatestToast())

        // Offline, Back shows the Opps alert and starts nothing. Online again, Back returns to a
        // dashboard that loads "5".
        setOnline(false)
        form.findViewById<ImageView>(R.id.profileBackButton).tap()
        assertEquals(dashboard.getString(R.string.Opps_text), latestAlertTitle())
        assertNull(shadowOf(dashboard).peekNextStartedActivity())
        setOnline(true)
        form.findViewById<ImageView>(R.id.profileBackButton).tap()
        assertEquals("5", next(dashboard, DashboardActivity::class.java).intent.getStringExtra("fragToBeLoaded"))
    }
}
