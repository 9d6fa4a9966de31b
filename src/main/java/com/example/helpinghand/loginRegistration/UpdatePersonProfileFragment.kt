/*
 * Wires the shared person form when the view is created: click handlers, email and mobile from
 * Constants, the device location if already permitted, the service types for the services dialog
 * and, for a registered user, the saved profile and documents. Choices land in selectedGenderId,
 * dob, serviceIds and the inherited latitude and longitude. validateNRegister checks them in a
 * fixed order and sends one UpdateUserProfileRequest. Subclasses supply dob, serviceIds and
 * documents and may add ownFieldsAlert, languageDetails and more of fillForm.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.Toast
import com.example.helpinghand.R
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KMutableProperty0

// What the profile editors of a senior citizen or patient and of an individual caregiver share, in the manner of
// UpdateVolunteerProfileFragment: the person's form (gender, name, date of birth, Aadhaar number, address with the
// device's or the map's location, services, email and mobile; the two layouts give these views the same ids),
// the documents of ProfileEditorFragment's dialog documentsLayoutId, the checks before UpdateUserProfile, the form
// of a registered user filled from GetUserProfile and GetUserDocuments, and back and success.
abstract class UpdatePersonProfileFragment(layoutId: Int, documentsLayoutId: Int, dashboardFragment: String) :
    ProfileEditorFragment(layoutId, documentsLayoutId, R.id.uploaddocument_backButton, R.id.profileAddressEditText, dashboardFragment) {

    /**
     * Set by the date picker as dd/MM/yyyy and by fillForm with the saved dateOfBirth as received;
     * it must be non-empty for the profile to be sent.
     */
    abstract var dob: String?
    /** The ids of the chosen services, which the fragment keeps in its serviceTypesListObj. */
    abstract var serviceIds: ArrayList<*>?

    /** The photo and the Aadhaar card, which both upload, with the ids both documents dialogs give them. */
    protected fun photoAndAadhaar(photoCamera: KMutableProperty0<Uri?>, photoGallery: KMutableProperty0<Uri?>,
                                  aadhaarCamera: KMutableProperty0<Uri?>, aadhaarGallery: KMutableProperty0<Uri?>) = listOf(
        Document("ProfileImage", photoCamera, photoGallery, 0, R.string.uploading_your_photo, R.id.attachYourPhotoImageView,
            R.id.profilePicPath, R.id.replaceYourPhotoButton),
        Document("AADHAAR", aadhaarCamera, aadhaarGallery, 0, R.string.uploading_aadharcard, R.id.attachYourAadharCardImageView,
            R.id.aadharCardPicPath, R.id.replaceAdharCardButton))

    /**
     * Empty until a gender button is tapped or the saved profile gives 0 or 1; validation stops
     * while it is empty.
     */
    var selectedGenderId = ""
    /**
     * Empty until GetServiceTypes replies with S001; the isSelected flags on these objects hold
     * the dialog's ticks.
     */
    var serviceTypes = ArrayList<GetServiceTypesResponse.ServiceTypes>()
    private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.profileBackButton).setOnClickListener { goBack() }
        view.findViewById<Button>(R.id.profileMaleButton).setOnClickListener { selectGender("1") }
        view.findViewById<Button>(R.id.profileFemaleButton).setOnClickListener { selectGender("0") }
        view.findViewById<EditText>(R.id.profileDobEditText).setOnClickListener { showDobDatePicker() }
        // validateNRegister strips spaces before the 12-digit check, so grouping in the field does
        // not count toward the length.
        view.findViewById<EditText>(R.id.profileAadharNumberEditText).addTextChangedListener(FourDigitGroupingTextWatcher())
        view.findViewById<ImageView>(R.id.profileLocationImageView).setOnClickListener { showLocationOnMap() }
        view.findViewById<EditText>(R.id.profileServiceTypesEditText).setOnClickListener { showServicesTypesDialog() }
        view.findViewById<Button>(R.id.profileUploadButton).setOnClickListener { showFileUploadDialog() }
        view.findViewById<Button>(R.id.profileUpdateButton).setOnClickListener { validateNRegister() }
        // Prefilled from Constants; for a registered user, fillForm later overwrites them with the
        // saved values.
        view.findViewById<EditText>(R.id.profileEmailIDEditText).setText(Constants.emailID)
        view.findViewById<EditText>(R.id.profileMobileNoEditText).setText(Constants.mobileNo)
        // Reads the location only when permission is already held; nothing is requested here.
        if (hasPermissions(LOCATION_PERMISSIONS)) readDeviceLocation()
        // Any other status leaves serviceTypes empty, and the services dialog then shows a toast
        // instead.
        apiInterface.getServiceTypes(GetServiceTypesRequest("0")).onBody {
            if (it.statusCode == Constants.statusCodeS001) serviceTypes = it.servicetypes
        }
        if (Constants.isRegistered) {
            // Requests the profile and the documents side by side; fillForm and showSavedDocuments
            // each handle their own reply.
            progressDialog.show()
            apiInterface.getUserProfile(GetUserProfileRequest(userId)).onBody { fillForm(it) }
            apiInterface.getUserDocument(GetUserDocumentsRequest(userId)).onBody(::showSavedDocuments)
        }
    }

    /** Male is "1" and female "0". */
    private fun selectGender(genderId: String) {
        selectedGenderId = genderId
        val male = requireView().findViewById<Button>(R.id.profileMaleButton)
        val female = requireView().findViewById<Button>(R.id.profileFemaleButton)
        // Exactly one button gets the stroke background and coloured icon and the other is reset,
        // so tapping one undoes the other.
        male.setBackgroundResource(if (genderId == "1") R.drawable.onclick_stroke_layout else R.drawable.updateprofilebutton)
        female.setBackgroundResource(if (genderId == "0") R.drawable.onclick_stroke_layout else R.drawable.updateprofilebutton)
        male.setCompoundDrawablesWithIntrinsicBounds(if (genderId == "1") R.drawable.colormale_icon else R.drawable.male_icon, 0, 0, 0)
        female.setCompoundDrawablesWithIntrinsicBounds(if (genderId == "0") R.drawable.colorfemale_icon else R.drawable.female_icon, 0, 0, 0)
    }

    /** The picker starts from the date of birth already chosen; dob is kept as dd/MM/yyyy. */
    private fun showDobDatePicker() {
        val calendar = Calendar.getInstance()
        // If dob is null or not in dd/MM/yyyy form, the failure is swallowed and the picker opens
        // on today. With dob 05/03/1950 it opens on 5 March 1950.
        runCatching { calendar.time = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dob!!)!! }
        // DatePicker months start at 0, hence month + 1: year 1950, month 2, day 5 becomes
        // 05/03/1950.
        val picker = DatePickerDialog(context!!, { _, year, month, day ->
            dob = String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year)
            requireView().findViewById<EditText>(R.id.profileDobEditText).setText(dob)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Dates after now cannot be picked.
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.show()
    }

    /** The device's location, unless a location was taken already (from the map or the saved profile). */
    @SuppressLint("MissingPermission")
    private fun readDeviceLocation() {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the GPS last fix first, with network as the fallback; if both are null nothing
        // changes.
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // Treats 0.0 in both as unset, so a location already chosen on the map or loaded from the
        // profile is never replaced here.
        if (location != null && latitude == "0.0" && longitude == "0.0") {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
        }
    }

    /**
     * Runs the block under withPermissions with the location permissions and this alert. The block
     * takes the device location before it opens the map.
     */
    private fun showLocationOnMap() = withPermissions(LOCATION_PERMISSIONS, R.string.grant_loaction_permision_alert) {
        readDeviceLocation()
        showMap()
    }

    /** Lists the service types by category; Save keeps the ticked ones, Back what was chosen before. */
    private fun showServicesTypesDialog() {
        // Without the list from GetServiceTypes there is nothing to show, so a toast replaces the
        // dialog.
        if (serviceTypes.isEmpty()) {
            return Toast.makeText(context, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
        }
        // Rebuilds the ticks from serviceIds each time, so ticks left by a dialog closed with Back
        // are dropped.
        serviceTypes.forEach { it.isSelected = serviceIds.orEmpty().contains(it.serviceID) }
        // Insertion order keeps the categories in the order first met: types in categories A, B, A
        // give groups A then B.
        val categories = LinkedHashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>()
        serviceTypes.forEach { categories.getOrPut(it.serviceCategoryName) { ArrayList() }.add(it) }
        val adapter = ServicesTypeAdapter(context!!, categories.keys.toList(), categories)
        adapter.setCheckboxClickListener(object : ServicesTypeAdapter.ClickListener {
            // Writes the ticks onto the ServiceTypes objects themselves, which Save then filters.
            override fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean) {
                selectedServiceType.isSelected = isSelected
            }
        })
        val dialog = dialog(R.layout.services_types_dialog)
        val servicesTypesList = dialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        servicesTypesList.setAdapter(adapter)
        servicesTypesList.setOnGroupClickListener(ServicesTypesGroupClickListener)
        // Every category starts expanded.
        for (i in 0 until adapter.groupCount) servicesTypesList.expandGroup(i)
        dialog.findViewById<Button>(R.id.backButton).setOnClickListener(ServicesTypesDialogDismissListener(dialog))
        dialog.findViewById<Button>(R.id.saveButton).setOnClickListener {
            val chosen = serviceTypes.filter { it.isSelected }
            // Saving with nothing ticked shows a snackbar and keeps the dialog open.
            if (chosen.isEmpty()) {
                return@setOnClickListener Constants.showSnackBarAlert(context!!, view, getString(R.string.select_services_types_alert))
            }
            showServices(chosen.map { it.serviceID }, chosen.map { it.serviceName })
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showServices(ids: List<String?>, names: List<String?>) {
        // A new list replaces the old choice, and the field shows the names joined by commas.
        serviceIds = ArrayList(ids)
        requireView().findViewById<EditText>(R.id.profileServiceTypesEditText).setText(names.joinToString(", "))
    }

    /** The alert of the first of the fragment's own fields that is missing, or null. */
    protected open fun ownFieldsAlert(): Int? = null

    /**
     * Defaults to no languages; a subclass with a languages field overrides it.
     */
    protected open fun languageDetails(): List<UpdateUserProfileRequest.langDetails> = emptyList()

    /** Checks the fields in order, with a toast for the first one missing, then sends the profile. */
    private fun validateNRegister() {
        val name = text(R.id.profileNameEditText)
        // For example, 1234 5678 9012 becomes 123456789012, which is twelve digits and passes.
        val aadharNumber = text(R.id.profileAadharNumberEditText).replace(" ", "")
        val address = text(R.id.profileAddressEditText)
        val emailId = text(R.id.profileEmailIDEditText)
        val mobileNo = text(R.id.profileMobileNoEditText)
        // Refreshes the location before sending when permission is held, still only filling an
        // unset 0.0 pair.
        if (hasPermissions(LOCATION_PERMISSIONS)) readDeviceLocation()
        // Reports only the first failing check: with no gender and no name, the alert is about
        // gender.
        val alert = when {
            selectedGenderId.isEmpty() -> R.string.select_male_or_female
            name.isEmpty() -> R.string.enter_name
            dob.isNullOrEmpty() -> R.string.select_date_of_birth
            emailId.isEmpty() -> R.string.enter_email_id
            !Patterns.EMAIL_ADDRESS.matcher(emailId).matches() -> R.string.invalid_email_id
            mobileNo.isEmpty() -> R.string.enter_mobile_number
            // Checks only a minimum length, so numbers longer than 10 characters pass.
            mobileNo.length < 10 -> R.string.invalid_mobile_number
            address.isEmpty() -> R.string.enter_the_address
            !Constants.isValidAddress(address) -> R.string.enter_proper_address
            aadharNumber.isEmpty() -> R.string.enter_aadhaar_number
            aadharNumber.length != 12 -> R.string.enter_valid_aadhaar_number
            // A null or empty serviceIds blocks the update. After it, the subclass's own fields
            // are checked before the documents: an unregistered user needs every document
            // uploaded, while a registered one needs only those with a new Uri uploaded.
            serviceIds.isNullOrEmpty() -> R.string.select_services_types_alert
            // A registered user need not upload again; what it attached must be uploaded, though.
            else -> ownFieldsAlert() ?: R.string.upload_file_alert_text
                .takeIf { documents.any { !it.isUploaded && (it.uri != null || !Constants.isRegistered) } }
        }
        // The alert goes into a snackbar and nothing is sent.
        if (alert != null) return Constants.showSnackBarAlert(context!!, view, getString(alert))
        // When isOnline is false, the method returns before the progress dialog and the request.
        if (!isOnline()) return
        progressDialog.show()
        // Reads the caregiver fields for every layout. The location goes as "latitude,longitude",
        // for example 12.97,77.59, and each service id goes as text with change type "I".
        apiInterface.updateUserPofile(UpdateUserProfileRequest(
            userID = userId, firstName = name, gender = selectedGenderId, dateOfBirth = dob, aadhaarNumber = aadharNumber,
            addressLine1 = address, locationCoordinates = "$latitude,$longitude", Education = text(R.id.caregiverEducationEditText),
            BankName = text(R.id.caregiverBankNameEditText), BankAccountNumber = text(R.id.caregiverAccountNumberEditText),
            IFSC = text(R.id.caregiverIfscEditText), Availability = text(R.id.caregiverAvailabilityEditText),
            UserTypeID = Constants.userTypeId, eMailID = emailId, mobileNumber = mobileNo, modifiedBy = userId,
            experienceYears = text(R.id.caregiverExperienceYearsEditText), experienceMonths = text(R.id.caregiverExperienceMonthsEditText),
            languages = languageDetails(), serviceTypes = serviceIds.orEmpty().map { UpdateUserProfileRequest.serviceDetails(it.toString(), "", "I") }
        )).onBody { response ->
            when {
                // A non-S001 status shows the message. Otherwise a registered user gets a success
                // dialog and stays, while a first registration goes to the dashboard.
                response.statusCode != Constants.statusCodeS001 -> showError(response.message)
                Constants.isRegistered -> Constants.showErrorDialog(context, getString(R.string.info), getString(R.string.profile_update_success))
                else -> openDashboard()
            }
        }
    }

    /** Fills the form from the saved profile: the person's fields, the caregiver's where the layout has them. */
    protected open fun fillForm(response: GetUserProfileResponse) {
        // Uses only the last entry; with none, this method returns, though an override's own part
        // after super still runs.
        val details = response.list?.lastOrNull() ?: return
        val fields = mapOf(R.id.profileNameEditText to details.firstName, R.id.profileDobEditText to details.dateOfBirth,
            R.id.profileAadharNumberEditText to details.aadhaarNo, R.id.profileAddressEditText to details.addressLine1,
            R.id.profileEmailIDEditText to details.emailID, R.id.profileMobileNoEditText to details.mobileNumber,
            R.id.caregiverEducationEditText to details.education, R.id.caregiverAvailabilityEditText to details.availability,
            R.id.caregiverExperienceYearsEditText to details.experienceYears, R.id.caregiverIfscEditText to details.IFSC,
            R.id.caregiverExperienceMonthsEditText to details.experienceMonths, R.id.caregiverBankNameEditText to details.bankName,
            R.id.caregiverAccountNumberEditText to details.bankAccountNumber)
        // findViewById gives null for ids a layout lacks, so a layout without the caregiver fields
        // skips them.
        fields.forEach { (id, value) -> view?.findViewById<EditText>(id)?.setText(value) }
        // dob takes the saved text as it is, without reformatting.
        dob = details.dateOfBirth
        // Any other gender value leaves both buttons unselected.
        if (details.gender == 0 || details.gender == 1) selectGender(details.gender.toString())
        showSavedLocation(details.mapLocation)
        // Joins the ids and names from both service lists, detail list first, and makes them the
        // chosen services.
        val services = response.serviceDetailsLlist.orEmpty().map { it.serviceID to it.serviceName } +
                response.serviceOfferedList.orEmpty().map { it.serviceID to it.serviceName }
        showServices(services.map { it.first }, services.map { it.second })
    }

    /** Back needs a connection; it leads to the dashboard, or to the login page before logging in. */
    private fun goBack() {
        if (!isOnline()) return
        // deleteCapturedFile runs before either route.
        deleteCapturedFile()
        // A logged-in user returns to the dashboard; otherwise the login page replaces the content
        // of frameloader and goes on the back stack.
        if (User.getActiveUser(context!!).isLoggedIn) return openDashboard()
        activity!!.supportFragmentManager.beginTransaction().replace(R.id.frameloader, LoginpageFragment()).addToBackStack(null).commit()
    }
}
