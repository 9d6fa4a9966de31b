/*
 * Robolectric tests drive a senior citizen's booking of home care against a local test server.
 * Each test signs up a caregiver and a senior on the server, logs the senior in and opens a
 * service category from the home screen. It then fills the search form and moves from the
 * caregiver list to the caregiver's details and the booking. The private helpers run in the order
 * the screens appear. Each one waits for the next activity, or for a progress dialog to close,
 * before handing on, so the tests read as one user's path. Besides the happy path, the tests check
 * the amount text, the validation toasts in field order, a reused adapter row, and the alerts for
 * failed, duplicate or offline bookings.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.example.helpinghand.dashboardFragments.photo
import com.example.helpinghand.dashboardFragments.showsPhoto
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.logIn
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.next
import com.example.helpinghand.patientOrSeniorCitizen.adapter.CareGiversRecyclerAdapter
import com.example.helpinghand.retrofit.model.GetCareGiverResponse
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.utils.upload
import com.example.helpinghand.waitFor
import com.google.gson.Gson
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceCategoryDetailActivityTest {

    /**
     * Every date the tests pick lies in the calendar year after today's, so it is never in the
     * past whichever day the tests run, and the expected date strings use the same year.
     */
    private val nextYear = LocalDate.now().year + 1

    @Before
    fun setUp() {
        // Each test begins with the server running and the device online; the tests that go
        // offline call setOnline(false) themselves, after the screens they need have loaded.
        startServer()
        setOnline(true)
    }

    /** An individual caregiver, 38, female, speaking Kannada, who offers "Elderly care attendant"; returns its name. */
    private fun caregiverOfferingElderlyCare(): String {
        val name = uniqueName("carer")
        // The date of birth is today minus 38 years in dd/MM/yyyy. searchCaregivers's filters
        // (female, age group at spinner position 2, the language ticked in row 2) must fit this
        // profile, or openCaregiver finds no row with this name.
        saveProfile(signUpOnServer(name, 5), mapOf("firstName" to name, "gender" to "0",
            "dateOfBirth" to LocalDate.now().minusYears(38).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
            "Education" to "GNM nursing", "experienceYears" to "4", "experienceMonths" to "6", "UserTypeID" to "5",
            "userTypeName" to "Individual Caregiver", "loginName" to name),
            """[{"languageID":"3","canSpeak":"1","canRead":"1","canWrite":"0","changeType":"I"}]""",
            """[{"serviceID":"1","duration":"30","changeType":"I"}]""")
        return name
    }

    private fun seniorDashboard(): DashboardActivity {
        val name = uniqueName("senior")
        saveSeniorProfile(signUpOnServer(name, 2), name)
        return logIn(name)
    }

    private fun openCategory(dashboard: DashboardActivity, position: Int): ServiceCategoryDetailActivity {
        // The position picks the category tile: 0 leads to the caregiver search and 1 to the
        // service-type booking used in aSecondBookingOfTheSameServiceAsksToContinueOrChange.
        home(dashboard).tapCategory(position)
        val booking = next(dashboard, ServiceCategoryDetailActivity::class.java)
        // The form loads its choices behind a progress dialog; returning before it closes would
        // let the tests touch spinners that are still empty.
        waitFor("the booking form") { !booking.progressDialog!!.isShowing }
        return booking
    }

    private fun pickStartDate(booking: ServiceCategoryDetailActivity, month: Int, day: Int) {
        booking.findViewById<EditText>(R.id.startDateSelection).tap()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so month 2 is March and 0 is January. The
        // positive button applies the date, and idling the main looper runs whatever the click
        // posted, so the date field and the amount are current when the caller reads them.
        picker.updateDate(nextYear, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun select(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        // Waiting until the spinner reports the new position lets posted selection work settle
        // before the next field is filled.
        waitFor("the selection") { spinner.selectedItemPosition == position }
    }

    private fun amount(booking: ServiceCategoryDetailActivity) = booking.findViewById<TextView>(R.id.amountForService).text.toString()

    /**
     * Uses the default locale's grouping to match the amount text exactly, e.g. 54900 becomes "Rs.
     * 54,900/-".
     */
    private fun rupees(amount: Int) = "Rs. " + String.format("%,d", amount) + "/-"

    /** Fills the caregiver search (two months from 1 March next year) and returns the list it opens. */
    private fun searchCaregivers(booking: ServiceCategoryDetailActivity): CareGiverListActivity {
        // The search asks for service type 1, 2 months, a start on 1 March (month index 2),
        // female, age group 2 and the language in row 2; two months from 1 March span 31 + 30
        // days.
        select(booking.findViewById(R.id.homecareServiceTypeSpinner), 1)
        booking.findViewById<EditText>(R.id.noOfDaysEditText).setText("2")
        pickStartDate(booking, 2, 1)
        booking.findViewById<View>(R.id.femaleButton).tap()
        select(booking.findViewById(R.id.age_group_spinner), 2)
        booking.findViewById<EditText>(R.id.languagesKnownToSpeak).tap()
        val languages = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languagesRecyclerView)
        // Row 4 holds the save button; waiting until it is laid out means the rows looked up below
        // are not null.
        waitFor("the languages") { languages.layoutManager!!.findViewByPosition(4) != null }
        languages.layoutManager!!.findViewByPosition(2)!!.findViewById<CheckBox>(R.id.speakCheckbox).performClick()
        languages.layoutManager!!.findViewByPosition(4)!!.findViewById<Button>(R.id.saveButton).performClick()
        // The field shows the chosen language only after the dialog's save is handled, and the
        // search reads that field.
        waitFor("the chosen language") { booking.findViewById<EditText>(R.id.languagesKnownToSpeak).text.toString() == "Kannada" }
        booking.findViewById<Button>(R.id.searchButton).tap()
        return next(booking, CareGiverListActivity::class.java)
    }

    private fun openCaregiver(list: CareGiverListActivity, name: String): CareGiverDetailActivity {
        waitFor("the caregivers") { !list.progressDialog.isShowing }
        // The row is found by first name in the loaded list, so the tap does not depend on how
        // many other caregivers the server holds.
        list.findViewById<RecyclerView>(R.id.careGiversRecyclerView).tapRow(list.careGiversList.indexOfFirst { it.firstName == name })
        return next(list, CareGiverDetailActivity::class.java)
    }

    @Test
    fun aSeniorFindsACaregiverBooksItAndSeesTheBookingAtHome() {
        val caregiver = caregiverOfferingElderlyCare()
        val booking = openCategory(seniorDashboard(), 0)
        val list = searchCaregivers(booking)
        // Two months from 1 March are 31 days of March plus 30 of April, 61 days; 61 × 900 =
        // 54900, shown as "Rs. 54,900/-".
        assertEquals(rupees((31 + 30) * 900), amount(booking))
        val detail = openCaregiver(list, caregiver)
        // The list activity's row for this caregiver is read after the detail screen opened, to
        // check the gender label and icon drawn for it.
        val row = list.findViewById<RecyclerView>(R.id.careGiversRecyclerView).layoutManager!!.findViewByPosition(list.careGiversList.indexOfFirst { it.firstName == caregiver })!!
        assertEquals("Female", row.findViewById<TextView>(R.id.doctorsgenderTextView).text.toString())
        assertEquals(R.drawable.colorfemale_icon, shadowOf(row.findViewById<ImageView>(R.id.genderImageView).drawable).createdFromResId)
        assertEquals(caregiver, detail.findViewById<TextView>(R.id.careGiversNameTextView).text.toString())

        detail.findViewById<Button>(R.id.bookEnquiryButton).tap()
        // Booking shows a payment-information dialog whose OK button leads back to the dashboard,
        // where the home page lists the new booking.
        waitFor("the payment information") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.okButtonPayInfo) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.okButtonPayInfo).tap()
        val pager = home(next(detail, DashboardActivity::class.java)).requireView().findViewById<ViewPager>(R.id.viewPager)
        // The home fragment's ViewPager fills from the server, so the test waits until a page
        // names the caregiver before reading its other fields.
        waitFor("the booking") { pager.findViewById<TextView>(R.id.careGiversNameTextView)?.text == caregiver }
        assertEquals("Elderly care attendant", pager.findViewById<TextView>(R.id.serviceTypeTextView).text.toString())
        assertEquals("01 Mar $nextYear", pager.findViewById<TextView>(R.id.serviceStDateValueTextView).text.toString())
        // The booked period ends on 30 Apr, the last day of the second month counted from 01 Mar.
        assertEquals("30 Apr $nextYear", pager.findViewById<TextView>(R.id.serviceEndDateTextView).text.toString())
    }

    @Test
    fun aRowReusedForTheNextCaregiverShowsItsExperienceAndNotTheEarlierPhoto() {
        // The first caregiver has a photo on the server and no experience; the second the reverse
        val carerId = signUpOnServer(uniqueName("carer"), 5)
        upload(carerId, "ProfileImage", "face.png", photo)
        val path = "$carerId/ProfileImage/face.png"
        // Both caregivers get the same name, months, education, age and gender, so only experience
        // years and photo path differ between the two binds.
        val caregivers = Gson().fromJson("""[{"experienceYears":"0","photoPath":"$path"},{"experienceYears":"4","photoPath":""}]""",
            Array<GetCareGiverResponse.CareGiver>::class.java).onEach { it.firstName = ""; it.experienceMonths = "0"; it.education = ""; it.age = "40"; it.gender = "0" }
        val adapter = CareGiversRecyclerAdapter(appContext, R.layout.care_givers_list_row, ArrayList(caregivers.asList()))
        // One holder is bound to position 0 and then to position 1, as a RecyclerView reuses a
        // scrolled-off row; the assertions pass only if the second bind replaces what the first
        // caregiver left in the row.
        val row = adapter.createViewHolder(FrameLayout(appContext), 0)
        adapter.bindViewHolder(row, 0)
        // The photo arrives later from the repository path, so the test waits for it before
        // rebinding; rebinding earlier would not show that the photo is cleared.
        waitFor("the first caregiver's photo") { row.itemView.showsPhoto(R.id.doctorsprofile_imageview) }
        adapter.bindViewHolder(row, 1)
        assertEquals(View.VISIBLE, row.experienceTextView.visibility)
        assertEquals(View.VISIBLE, row.viewLine1.visibility)
        // An empty photo path must show the ic_user_pic placeholder and not the first caregiver's
        // downloaded picture.
        assertEquals(R.drawable.ic_user_pic, shadowOf(row.profileImage.drawable).createdFromResId)
    }

    @Test
    fun bookingACaregiverAnswersFailedAlreadyBookedOrOffline() {
        val caregiver = caregiverOfferingElderlyCare()
        val list = searchCaregivers(openCategory(seniorDashboard(), 0))
        val detail = openCaregiver(list, caregiver)
        // A second detail screen is built from a copy of the same intent with noOfDaysSelected set
        // to "0"; booking from it must fail, which leaves the real detail screen free to book.
        val noDays = Robolectric.buildActivity(CareGiverDetailActivity::class.java,
            Intent(detail.intent).putExtra("noOfDaysSelected", "0")).setup().get()
        noDays.findViewById<Button>(R.id.bookEnquiryButton).tap()
        waitFor("the failure") { latestAlertTitle() == "Booking failed" }

        detail.findViewById<Button>(R.id.bookEnquiryButton).tap()
        waitFor("the booking") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.okButtonPayInfo) != null }
        // Cancelling the payment dialog still leaves the booking recorded, so the next tap on the
        // same caregiver is refused as already booked.
        ShadowDialog.getLatestDialog().cancel()
        detail.findViewById<Button>(R.id.bookEnquiryButton).tap()
        waitFor("the refusal") { latestAlertTitle() == "Already booked" }

        setOnline(false)
        detail.findViewById<Button>(R.id.bookEnquiryButton).tap()
        // There is no waitFor here, so offline the info alert must already be showing when the tap
        // returns.
        assertEquals(detail.getString(R.string.info), latestAlertTitle())
    }

    @Test
    fun aSecondBookingOfTheSameServiceAsksToContinueOrChange() {
        val dashboard = seniorDashboard()
        // Both attempts use the same senior. The first books Home nursing visit directly; the
        // second must first ask whether to continue or change, and then reach the payment dialog.
        for (attempt in 1..2) {
            val booking = openCategory(dashboard, 1)
            booking.findViewById<EditText>(R.id.searchServiceTypesEditText).tap()
            val types = ShadowDialog.getLatestDialog().findViewById<ExpandableListView>(R.id.servicesTypesList)
            waitFor("the service types") { types.childCount > 0 }
            // The expandable list's visible children are scanned for the checkbox labelled Home
            // nursing visit; first throws if it is not shown.
            val nursing = (0 until types.childCount).map { types.getChildAt(it) }.first { (it as? CheckBox)?.text == "Home nursing visit" }
            nursing.isPressed = true
            nursing.performClick()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.saveButton).performClick()
            booking.findViewById<EditText>(R.id.noOfDaysEditText).setText("3")
            // The amount follows the typed days before any date is picked: 3 × 1200 = 3600, shown
            // as "Rs. 3,600/-".
            assertEquals(rupees(3 * 1200), amount(booking))
            // Month index 5 is June, so the start is 10 June of next year.
            pickStartDate(booking, 5, 10)
            booking.findViewById<Button>(R.id.searchButton).tap()
            if (attempt == 2) {
                waitFor("the question") {
                    latestAlertTitle() == "Home nursing visit service already subscribed, would you like to continue or change?"
                }
                (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).tap()
            }
            waitFor("the payment information") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.okButtonPayInfo) != null }
            // Dismissing the payment dialog and finishing the form lets the next attempt open a
            // fresh form from the same dashboard.
            ShadowDialog.getLatestDialog().dismiss()
            booking.finish()
        }
    }

    @Test
    fun eachMissingFieldShowsItsToastInOrderAndMonthsFromAJanuaryStartArePricedByTheirDays() {
        val booking = openCategory(seniorDashboard(), 0)
        val search = booking.findViewById<Button>(R.id.searchButton)
        val toast = { ShadowToast.getTextOfLatestToast() }
        // Each tap of search reports only the first missing field, in the order service type,
        // months, start date, gender, age group, language; filling one field moves the toast on to
        // the next.
        search.tap()
        assertEquals(booking.getString(R.string.select_services_types_alert), toast())
        select(booking.findViewById(R.id.homecareServiceTypeSpinner), 1)
        search.tap()
        assertEquals("Enter no. of months", toast())
        // Tapping the start date before any months are entered answers with the same months toast.
        booking.findViewById<EditText>(R.id.startDateSelection).tap()
        assertEquals("Enter no. of months", toast())
        booking.findViewById<EditText>(R.id.noOfDaysEditText).setText("1")
        search.tap()
        assertEquals(booking.getString(R.string.select_st_date_text), toast())

        pickStartDate(booking, 0, 10)
        // Month index 0 is January, so one month from 10 January is priced as 31 days: 31 × 900 =
        // 27900.
        assertEquals(rupees(31 * 900), amount(booking))
        booking.findViewById<EditText>(R.id.noOfDaysEditText).setText("2")
        // Two months add February, which has 28 or 29 days depending on whether next year is a
        // leap year, so YearMonth computes the total: 59 × 900 = 53100 or 60 × 900 = 54000.
        assertEquals(rupees((31 + YearMonth.of(nextYear, 2).lengthOfMonth()) * 900), amount(booking))

        search.tap()
        assertEquals(booking.getString(R.string.select_male_or_female), toast())
        booking.findViewById<View>(R.id.femaleButton).tap()
        search.tap()
        assertEquals(booking.getString(R.string.select_age_text), toast())
        select(booking.findViewById(R.id.age_group_spinner), 1)
        search.tap()
        assertEquals(booking.getString(R.string.enter_language), toast())

        // With every field filled, going offline makes search show the info alert instead of a
        // toast.
        setOnline(false)
        search.tap()
        assertEquals(booking.getString(R.string.info), latestAlertTitle())
    }
}
