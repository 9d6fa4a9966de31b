/*
 * Collects a patient's details on a form, checks them and sends them to the server, or, when
 * Constants.tempUserId is not empty, loads that patient's profile into the same form and sends the
 * edits as a profile update. onViewCreated builds the listeners. The submit button runs
 * checkValidation, which returns null at the first empty or mismatched field, or a request that
 * addNewPatientDetailsService posts as a new patient or converts into an update. The services
 * dialog fetches categories and types once into two shared lists, and the isSelected flags in the
 * type list are the form's service choice. Both result callbacks hide progressDialog and, on
 * success, move to HospitalsOldageHomeFragment.
 */
package com.example.helpinghand.dashboardFragments

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.AddNewPatientRequest
import com.example.helpinghand.retrofit.model.AddNewPatientResponse
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.retrofit.model.UpdateUserProfileResponse
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import java.net.SocketTimeoutException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Form screen that validates patient and caregiver details and posts them as an
 * AddNewPatientRequest, or, with Constants.tempUserId set, fills the form from that patient's
 * profile and saves it (UpdateUserProfile). User type and caregiver-record choices are kept in
 * the form's own fields, not in Constants, and checkValidation reads them back from there.
 */
class AddPatientFragment : BaseFragment() {
    /**
     * Set from baseActivity in onViewCreated before anything else runs.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    /**
     * One dialog reused on every click of the services field; its content view is set only in
     * showServicesTypesDialog, so list refreshes can find its views only after that first opening.
     */
    private lateinit var servicesTypesDialog: Dialog
    /**
     * Filled by setUpListData straight from the category reply; together with serviceTypesListObj,
     * it being non-empty is what stops a second load.
     */
    private lateinit var serviceCategoriesListObj: ArrayList<Any?>
    /**
     * Holds the service type objects from the reply, and with them the ticks, which
     * selectedServiceTypes reads back.
     */
    lateinit var serviceTypesListObj: ArrayList<Any?>

    // The form's choices: who is interviewed ("1" patient, "2" caregiver) and whether the patient
    // has a caregiver on record ("1" yes, "2" no). The logged-in user's type stays in Constants.
    private var userTypeId: String = ""
    /**
     * Kept next to userTypeId, but only the id goes into the request that checkValidation builds.
     */
    private var userTypeName: String = ""
    /**
     * While this is empty, a patient interview matches neither patient branch of checkValidation,
     * so submitting returns null.
     */
    private var patientWithCaregiverOrNot: String = ""

    /**
     * Holds the chosen service date as dd/MM/yyyy, from the picker or from the profile's
     * availability, and is sent as Availability. The birth date comes from the age field instead.
     */
    var dob: String = ""
    // The services of the patient being edited, ticked once the service types are loaded
    private var profileServiceIds: List<String?> = ArrayList()

    lateinit var attachPhotoCameraUploaded: Uri
    lateinit var attachAadharCardCameraUploaded: Uri

    /**
     * Created in initUI. It is shown before each request and hidden by whichever callback answers,
     * so initUI has to run before getUserProfileDetails.
     */
    lateinit var progressDialog: SweetAlertDialog

    override val layoutId: Int
        get() = R.layout.fragment_add_patient

    /**
     * Returns the same fixed title whatever is passed in, also when an existing patient is being
     * edited.
     */
    override fun getToolbarTitle(toolbarTitle: String?): String? {
        return "Add Patient"
    }

    override fun getFirebaseFragmentName(): String? {
        return "Add patient"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appCompatActivity = baseActivity

        // initUI must come first: getUserProfileDetails shows progressDialog and sets the phone
        // texts, and initUI creates that dialog and attaches the phone watchers.
        initUI()
        setUpClickListener()
        // The profile is fetched only when a patient was chosen for editing. With an empty id the
        // form stays blank for a new patient.
        if (Constants.tempUserId != "") {
            getUserProfileDetails()
        }
    }

    private fun initUI() {
        // activity!! and context!! throw if the fragment is detached; here they are read from
        // onViewCreated, where both are present.
        servicesTypesDialog = Dialog(activity!!)
        serviceCategoriesListObj = ArrayList()
        serviceTypesListObj = ArrayList()

        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))

        // Each phone field gets its own watcher, so both are regrouped as typed. checkValidation
        // compares the two grouped texts and strips the spaces only when it builds the request.
        mBinding!!.phoneNumberET.addTextChangedListener(PhoneNumberTextWatcher())
        mBinding!!.remakePhoneNumberET.addTextChangedListener(PhoneNumberTextWatcher())

        // Stores "1"/"Patient" or "2"/"Caregiver" in the form. Any other checked id falls back to
        // the patient values.
        mBinding!!.radioGroupSelectUserType.setOnCheckedChangeListener()
        { group, checkedId ->
            when (checkedId) {
                R.id.radioInterviewOfPatient -> {
                    userTypeId = "1"
                    userTypeName = "Patient"
                }
                R.id.radioInterviewOfCaregiver -> {
                    userTypeId = "2"
                    userTypeName = "Caregiver"
                }
                else -> {
                    userTypeId = "1"
                    userTypeName = "Patient"
                }
            }
        }

        mBinding!!.radioInterviewOfPatient.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                userTypeId = "1"
            }
            userTypeName = "Patient"
        }
    }

    private fun setUpClickListener() {
        // Opens the services dialog. The first opening also starts the loads of categories and
        // types.
        mBinding!!.addPatientServicesReferenceView.setOnClickListener {
            showServicesTypesDialog()
        }
        // Only the two known ids set a value; any other checked id keeps the previous one.
        mBinding!!.patientWithOtherCaregiverRecordRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.patientWithoutMemberCaregiverYes -> {
                    patientWithCaregiverOrNot = "1"
                }
                R.id.patientWithoutMemberCaregiverNo -> {
                    patientWithCaregiverOrNot = "2"
                }
            }
        }

        // Nothing is sent when checkValidation returns null. In the branches that check fields, it
        // has already focused the failing field and set its error.
        mBinding!!.submitPatientServiceFormBtn.setOnClickListener {
            val addPatientRequestObj = checkValidation()
            if (addPatientRequestObj != null) {
                // Without a connection, no request is made and the progress dialog is not shown.
                if (Constants.internetConnectionAvailable(context!!)) {
                    // Shown here and dismissed by AddNewPatientCallback or
                    // UpdateUserDetailsCallback, whichever gets the reply.
                    progressDialog.show()
                    addNewPatientDetailsService(addPatientRequestObj)
                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                }
            }
        }

        mBinding!!.attachPhotoCameraIV.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), locationRecordRequestCode)
        }
        mBinding!!.attachAadharCameraIV.setOnClickListener {}

        // The date the service is wanted, as dd/MM/yyyy
        mBinding!!.dateInET.setOnClickListener {
            // The picker opens on today. Its month is zero-based, hence monthOfYear + 1: picking
            // day 5 with monthOfYear 2 writes 05/03 followed by the year.
            val calendar = Calendar.getInstance()
            DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                dob = String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)
                mBinding!!.dateInET.setText(dob)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }



    /**
     * Chooses between create and update on Constants.tempUserId alone. Both paths start from the
     * same validated request.
     */
    private fun addNewPatientDetailsService(addPatientRequestObj: AddNewPatientRequest) {
        val requestInterface = APIClient.getClient().create(APIInterface::class.java)
        // For an update, createdBy is sent as modifiedBy and the documents list is dropped. Each
        // service keeps its id, duration and changeType, and languages become a new empty list.
        if (Constants.tempUserId != "") {
            // The patient opened from the list is updated with the same values
            requestInterface.updateUserPofile(with(addPatientRequestObj) { UpdateUserProfileRequest(
                userID = Constants.tempUserId, firstName = firstName, dateOfBirth = dateOfBirth,
                OrganizationName = OrganizationName, Availability = Availability, ContactPersonName = ContactPersonName,
                mobileNumber = mobileNumber, UserTypeID = UserTypeID, modifiedBy = createdBy, languages = ArrayList(),
                serviceTypes = serviceTypes.map { UpdateUserProfileRequest.serviceDetails(it.serviceID, it.duration, it.changeType) }
            ) }).enqueue(UpdateUserDetailsCallback(this))
            // Without this return the edited patient would also be posted as a new one.
            return
        }
        // A new patient goes as built, and AddNewPatientCallback handles the reply.
        val addNewPatientCall = requestInterface.addPatients(addPatientRequestObj)
        addNewPatientCall.enqueue(AddNewPatientCallback(this))
    }

    /**
     * Reads every field once into locals, then picks a branch on the interview type and the
     * caregiver-record choice. Each branch checks its fields in a fixed order and stops at the
     * first failure, with focus and an error on that field. The age is never checked: an age that
     * is not a whole number just gives an empty date of birth.
     */
    private fun checkValidation(): AddNewPatientRequest? {
        with(mBinding!!) {
            var patientFullName: String = patientFullNameET.text.toString()
            var patientAge: String = ""
            // An empty age field takes the field's hint text, which gives no date of birth.
            if (patientAgeET.text.toString() == "")
                // A typed age such as "70" is used as is, and getDateOfBirth turns it into a date.
                // Hint text that is not a number ends as an empty date of birth.
                patientAge = patientAgeET.hint.toString()
            else
                patientAge = patientAgeET.text.toString()

            var hospitalOrOldAgeHomeName: String = hospitalNameET.text.toString()
            // Read from dob, which the picker or the loaded profile sets, not from dateInET's
            // text.
            var dateOfService: String = dob
            val caregiverFullName: String = caregiverFullNameET.text.toString()
            val caregiverPhoneNo: String = phoneNumberET.text.toString()
            val remakeTheCaregiverPhone: String =
                mBinding!!.remakePhoneNumberET.text.toString()
            // Copied once, so every branch tests the choices as they stood at the moment of
            // submit.
            val userType = userTypeId
            val patientWithOtherCaregiverRecord = patientWithCaregiverOrNot

            // Each value to its own field: the phone number without the watcher's spaces, the
            // ticked service types, and no languages or documents.
            fun getAddNewPatientRequest() = AddNewPatientRequest(
                firstName = patientFullName,
                dateOfBirth = getDateOfBirth(patientAge),
                OrganizationName = hospitalOrOldAgeHomeName,
                Availability = dateOfService,
                createdBy = User.getActiveUser(context!!).userID.toString(),
                ContactPersonName = caregiverFullName,
                mobileNumber = caregiverPhoneNo.replace(" ", ""),
                UserTypeID = userType,
                languages = ArrayList(),
                serviceTypes = selectedServiceTypes.map { AddNewPatientRequest.serviceDetails(it.serviceID, "", "I") },
                userDocuments = ArrayList()
            )

            // Patient interview with a caregiver on record. Errors left over from an earlier
            // submit are cleared first; then all patient and caregiver fields are required.
            if ((userType == "1") && (patientWithOtherCaregiverRecord == "1")) {
                mBinding!!.patientFullNameET.error = null
                mBinding!!.patientAgeET.error = null
                mBinding!!.hospitalNameET.error = null
                mBinding!!.dateInET.error = null
                mBinding!!.caregiverFullNameET.error = null
                mBinding!!.phoneNumberET.error = null
                mBinding!!.remakePhoneNumberET.error = null
                mBinding!!.whyCaregiverNotFillingTheReg.error = null

                if (patientFullName.isEmpty()) {
                    mBinding!!.patientFullNameET.requestFocus()
                    mBinding!!.patientFullNameET.error = "Please enter name of patient"
                    return null
                } else if (hospitalOrOldAgeHomeName.isEmpty()) {
                    mBinding!!.hospitalNameET.requestFocus()
                    mBinding!!.hospitalNameET.error = "Please enter valid name"
                    return null
                } else if (dateOfService.isEmpty()) {
                    mBinding!!.dateInET.requestFocus()
                    mBinding!!.dateInET.error = "Select date you want our service"
                    return null
                } else if (caregiverFullName.isEmpty()) {
                    mBinding!!.caregiverFullNameET.requestFocus()
                    mBinding!!.caregiverFullNameET.error = "Please enter name of caregiver"
                    return null
                } else if (caregiverPhoneNo.isEmpty()) {
                    mBinding!!.phoneNumberET.requestFocus()
                    mBinding!!.phoneNumberET.error = "Please enter phone number"
                    return null
                } else if (remakeTheCaregiverPhone.isEmpty()) {
                    mBinding!!.remakePhoneNumberET.requestFocus()
                    mBinding!!.remakePhoneNumberET.error = "Please enter phone number"
                    return null
                } else if (remakeTheCaregiverPhone != caregiverPhoneNo) {
                    mBinding!!.remakePhoneNumberET.requestFocus()
                    mBinding!!.remakePhoneNumberET.error = "Phone number not matched"
                    return null
                } else {
                    return getAddNewPatientRequest()
                }
            } else if ((userType == "1") && (patientWithOtherCaregiverRecord == "2")) {
                // Patient without a caregiver record: only patient name, hospital and date are
                // checked. Caregiver name and phone are sent as typed, even when empty.
                if (patientFullName.isEmpty()) {
                    mBinding!!.patientFullNameET.requestFocus()
                    mBinding!!.patientFullNameET.error = "Please enter name of patient"
                    return null
                } else if (hospitalOrOldAgeHomeName.isEmpty()) {
                    mBinding!!.hospitalNameET.requestFocus()
                    mBinding!!.hospitalNameET.error = "Please enter valid name"
                    return null
                } else if (dateOfService.isEmpty()) {
                    mBinding!!.dateInET.requestFocus()
                    mBinding!!.dateInET.error = "Select date you want our service"
                    return null
                }
                else {
                    // The phone text may be empty here, and is then sent empty.
                    userTypeId = "1"
                    return getAddNewPatientRequest()
                }
            }
            else if (userType == "2") {
                // Caregiver interview. The caregiver-record choice is not read here, and the same
                // fields as in the first branch are required.
                mBinding!!.patientFullNameET.error = null
                mBinding!!.patientAgeET.error = null
                mBinding!!.hospitalNameET.error = null
                mBinding!!.dateInET.error = null
                mBinding!!.caregiverFullNameET.error = null
                mBinding!!.phoneNumberET.error = null
                mBinding!!.remakePhoneNumberET.error = null
                mBinding!!.whyCaregiverNotFillingTheReg.error = null
                if (patientFullName.isEmpty()) {
                    mBinding!!.patientFullNameET.requestFocus()
                    mBinding!!.patientFullNameET.error = "Please enter name of patient"
                    return null
                } else if (hospitalOrOldAgeHomeName.isEmpty()) {
                    mBinding!!.hospitalNameET.requestFocus()
                    mBinding!!.hospitalNameET.error = "Please enter valid name"
                    return null
                } else if (dateOfService.isEmpty()) {
                    mBinding!!.dateInET.requestFocus()
                    mBinding!!.dateInET.error = "Select date you want our service"
                    return null
                } else if (caregiverFullName.isEmpty()) {
                    mBinding!!.caregiverFullNameET.requestFocus()
                    mBinding!!.caregiverFullNameET.error = "Please enter name of caregiver"
                    return null
                } else if (caregiverPhoneNo.isEmpty()) {
                    mBinding!!.phoneNumberET.requestFocus()
                    mBinding!!.phoneNumberET.error = "Please enter phone number"
                    return null
                } else if (remakeTheCaregiverPhone.isEmpty()) {
                    mBinding!!.remakePhoneNumberET.requestFocus()
                    mBinding!!.remakePhoneNumberET.error = "Please enter phone number"
                    return null
                } else if (remakeTheCaregiverPhone != caregiverPhoneNo) {
                    mBinding!!.remakePhoneNumberET.requestFocus()
                    mBinding!!.remakePhoneNumberET.error = "Phone number not matched"
                    return null
                } else {
                    return getAddNewPatientRequest()
                }
            } else {
                // Reached when no interview type is picked, or when a patient interview has no
                // caregiver-record choice. No field gets an error here.
                return null
            }
        }
    }


    /**
     * Sets the layout again and makes a new adapter over the same two lists on each opening, so
     * ticks made earlier survive a reopen. showServicesList runs after setAdapter, so lists loaded
     * on an earlier opening are expanded at once. Replies still pending refresh them again when
     * they arrive.
     */
    private fun showServicesTypesDialog() {
        servicesTypesDialog.setContentView(R.layout.dialog_select_services_types)
        val servicesExpandableListView = servicesTypesDialog.findViewById(R.id.servicesExpendableListView) as ExpandableListView
        val serviceDialogCloseIV = servicesTypesDialog.findViewById(R.id.serviceDialogCloseIV) as ImageView
        serviceDialogCloseIV.setOnClickListener(ServicesDialogCloseListener(servicesTypesDialog))
        setUpListData()
        val listAdapter = ServicesExpandableListAdapter(
            context!!,
            serviceCategoriesListObj,
            serviceTypesListObj,
            this
        )
        servicesExpandableListView.setAdapter(listAdapter)
        showServicesList()
        // The shared listener consumes group clicks, so the groups that showServicesList expands
        // cannot be collapsed.
        servicesExpandableListView.setOnGroupClickListener(servicesGroupClickListener)
        // Back and outside touches do not close it; only the close icon's listener dismisses it.
        servicesTypesDialog.setCancelable(false)
        servicesTypesDialog.show()
    }

    /**
     * Loads the categories and all service types once. The ticks live in the loaded service types,
     * so they stay while the form is open; each reply is shown in the open dialog.
     */
    fun setUpListData() {
        // Returns early only when both lists hold data. If either load failed or came back empty,
        // the next opening asks for both again.
        if (serviceCategoriesListObj.isNotEmpty() && serviceTypesListObj.isNotEmpty())
            return
        val apiInterface = APIClient.getClient().create(APIInterface::class.java)
        // Categories are asked for with the active user's id, wrapped in a
        // GetUserDocumentsRequest.
        apiInterface.getServiceCategory(GetUserDocumentsRequest(User.getActiveUser(context!!).userID.toString()))
            .enqueue(object : Callback<GetServiceCategoryResponse> {
                override fun onResponse(call: Call<GetServiceCategoryResponse>, response: Response<GetServiceCategoryResponse>) {
                    // A missing body or any status other than statusCodeS001 leaves the list as it
                    // was and shows no message; a network failure below does the same.
                    if (response.body()?.statusCode == Constants.statusCodeS001) {
                        serviceCategoriesListObj.clear()
                        serviceCategoriesListObj.addAll(response.body()!!.serviceCategories)
                        showServicesList()
                    }
                }

                override fun onFailure(call: Call<GetServiceCategoryResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        apiInterface.getServiceTypes(GetServiceTypesRequest("0"))
            .enqueue(object : Callback<GetServiceTypesResponse> {
                override fun onResponse(call: Call<GetServiceTypesResponse>, response: Response<GetServiceTypesResponse>) {
                    if (response.body()?.statusCode == Constants.statusCodeS001) {
                        serviceTypesListObj.clear()
                        serviceTypesListObj.addAll(response.body()!!.servicetypes)
                        // The ticks are set on the reply's objects, which are the very objects
                        // just added to the list. An id is ticked only if getUserProfileDetails
                        // stored it before this reply arrived.
                        response.body()!!.servicetypes.filter { it.serviceID in profileServiceIds }.forEach { it.isSelected = true }
                        showServicesList()
                    }
                }

                override fun onFailure(call: Call<GetServiceTypesResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Group clicks are swallowed, so every category of the dialog's list is shown expanded.
     */
    private fun showServicesList() {
        // Looked up from the dialog on each call, so the same method serves the dialog's build and
        // later replies alike.
        val servicesExpandableListView = servicesTypesDialog.findViewById(R.id.servicesExpendableListView) as ExpandableListView
        // With no adapter set yet there is nothing to refresh, so it returns.
        val listAdapter = servicesExpandableListView.expandableListAdapter as BaseExpandableListAdapter? ?: return
        // The refresh comes before the expanding so newly arrived categories open too: with three
        // categories, positions 0, 1 and 2 are expanded.
        listAdapter.notifyDataSetChanged()
        for (groupPosition in 0 until listAdapter.groupCount)
            servicesExpandableListView.expandGroup(groupPosition)
    }

    /**
     * Recomputed on each read from the ticks in the loaded list; entries that are not ServiceTypes
     * are skipped. Before the types load it is empty.
     */
    private val selectedServiceTypes: List<GetServiceTypesResponse.ServiceTypes>
        get() = serviceTypesListObj.filterIsInstance<GetServiceTypesResponse.ServiceTypes>().filter { it.isSelected }

    /**
     * The services field shows the names of the ticked service types.
     */
    fun showSelectedServices() {
        mBinding!!.addPatientServicesReferenceView.text =
            selectedServiceTypes.joinToString(", ") { it.serviceName }.ifEmpty { getString(R.string.select_services_types) }
    }

    /**
     * Fills the form from the profile of the patient being edited, as AddPatient stored it.
     */
    private fun getUserProfileDetails() {
        // Hidden in both callbacks before anything else, so it closes even when the rest is
        // skipped.
        progressDialog.show()
        APIClient.getClient().create(APIInterface::class.java).getUserProfile(GetUserProfileRequest(Constants.tempUserId))
            .enqueue(object : Callback<GetUserProfileResponse> {
                override fun onResponse(call: Call<GetUserProfileResponse>, response: Response<GetUserProfileResponse>) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    // A reply after the fragment has left its activity has no context or binding
                    // to use, so it is dropped once the dialog is hidden.
                    if (!isAdded) return
                    val userDetails = response.body()?.list
                    // A wrong status and an empty profile list both show the same server error and
                    // leave the form empty.
                    if (response.body()?.statusCode != Constants.statusCodeS001 || userDetails.isNullOrEmpty()) {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                        return
                    }
                    val user = userDetails[0]
                    with(mBinding!!) {
                        patientFullNameET.setText(user.firstName)
                        // Turns the stored birth date back into an age for the age field; a date
                        // that does not parse leaves the field empty.
                        patientAgeET.setText(getAge(user.dateOfBirth))
                        hospitalNameET.setText(user.organizationName)
                        // availability holds the service date, so it refills dob as well as the
                        // visible field; otherwise checkValidation would find no service date.
                        dob = user.availability ?: ""
                        dateInET.setText(dob)
                        caregiverFullNameET.setText(user.contactPersonName)
                        // Setting the text runs the phone watchers, which regroup the stored
                        // digits, so both fields end equal and pass the match check.
                        phoneNumberET.setText(user.mobileNumber)
                        remakePhoneNumberET.setText(user.mobileNumber)
                    }
                    val services = response.body()!!.serviceDetailsLlist ?: ArrayList()
                    // Stored for setUpListData to tick. The field text is filled here from the
                    // profile's own names, since the service types may not be loaded yet.
                    profileServiceIds = services.map { it.serviceID }
                    mBinding!!.addPatientServicesReferenceView.text = services.joinToString(", ") { it.serviceName!! }
                }

                override fun onFailure(call: Call<GetUserProfileResponse>, t: Throwable) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    if (!isAdded) return
                    t.printStackTrace()
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                }
            })
    }

    /** The age in whole years of a dd/MM/yyyy date of birth, as getDateOfBirth writes it; "" for none. */
    private fun getAge(dateOfBirth: String?): String {
        val birth = Calendar.getInstance()
        // A null date of birth is parsed as empty text, which fails, so the age comes back empty.
        birth.time = try { SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dateOfBirth ?: "")!! } catch (e: ParseException) { return "" }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        birth.add(Calendar.YEAR, age)
        if (birth.after(today)) age--
        return age.toString()
    }

    /**
     * The request has no age: the age in years goes as a date of birth that many years before
     * today (dd/MM/yyyy), from which the patient list works the age out. No number, no date.
     */
    private fun getDateOfBirth(age: String): String {
        // Example: age "70" moves today back 70 years; day and month stay today's, so the result
        // is today's dd/MM with a year 70 lower.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -(age.toIntOrNull() ?: return ""))
        return SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.time)
    }

    /**
     * Returns "0" when every character of the text is a digit and "1" otherwise.
     */
    private fun getPhoneNumberId(txt: String): String {
        if (TextUtils.isDigitsOnly(txt)) {
            return "0"
        }
        return "1"
    }

    /**
     * Holds no state and no reference to the fragment, so each field's instance only works on the
     * text it is given.
     */
    class PhoneNumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Keeps only digits and inserts a space after every group of four
        override fun afterTextChanged(s: Editable) {
            val phoneTxt = s.toString()
            // Example: typing "98765432101" keeps digits 98765432101 and yields "9876 5432 101".
            // The last group gets no space, because the lookahead needs a digit after it.
            val plain = phoneTxt.replace("\\D".toRegex(), "")
            val gap = "(\\d{4})(?=\\d)".toRegex().replace(plain, "$1 ")
            // Replacing only on a change matters: replace() fires afterTextChanged again, and that
            // second pass finds the text already grouped and stops.
            if (phoneTxt != gap) {
                s.replace(0, phoneTxt.length, gap)
            }

        }

    }


    /**
     * Dismisses without touching the ticks, so the choices stay in serviceTypesListObj for submit
     * and the next opening.
     */
    internal class ServicesDialogCloseListener(private val servicesTypesDialog: Dialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            servicesTypesDialog.dismiss()
        }
    }

    /**
     * Shared by all instances of the fragment; the listener holds no fragment or view.
     */
    companion object {
        // Swallows group clicks so the groups stay as they are
        private val servicesGroupClickListener = ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id -> true }
    }

    /**
     * Keeps the fragment directly and checks isAdded before using it, since the reply can come
     * after the screen has gone.
     */
    internal class UpdateUserDetailsCallback(private val fragment: AddPatientFragment) : Callback<UpdateUserProfileResponse> {

        override fun onResponse(call: Call<UpdateUserProfileResponse>, response: Response<UpdateUserProfileResponse>) {
            if (fragment.progressDialog.isShowing)
                fragment.progressDialog.dismiss()
            if (!fragment.isAdded) return
            // When analyseResponse rejects the reply, a generic server error is shown and the body
            // is not read.
            if (!Constants.analyseResponse(response)) {
                Constants.showErrorDialog(
                    fragment.context!!,
                    fragment.resources.getString(R.string.Opps_text),
                    fragment.resources.getString(R.string.server_not_responding)
                )
                return
            }
            val responseObj = response.body()
            try {

                // Only statusCodeS001 counts as success; any other status shows the server's own
                // message under the same title.
                if (responseObj?.statusCode == (Constants.statusCodeS001)) {
                    val sweetAlertDialog = Constants.sweetAlertDialog(
                        fragment.context!!,
                        fragment.resources.getString(R.string.info),
                        fragment.resources.getString(R.string.profile_update_success),
                        SweetAlertDialog.SUCCESS_TYPE
                    )
                    // Ok replaces this screen with HospitalsOldageHomeFragment; the form itself is
                    // not reset.
                    sweetAlertDialog.setConfirmButton("Ok") {
                        sweetAlertDialog.dismiss()
                        fragment.loadFragment(
                            HospitalsOldageHomeFragment()
                        )
                    }
                    sweetAlertDialog.show()
                    // The confirm button is looked up after show() and coloured only when it is
                    // found.
                    val okButton = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
                    if (okButton != null) {
                        okButton.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.colorPrimaryDark
                            )
                        )
                    }
                } else {
                    Constants.showErrorDialog(fragment.context!!, fragment.resources.getString(R.string.Opps_text), responseObj!!.message)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Constants.showErrorDialog(
                    fragment.context!!,
                    fragment.resources.getString(R.string.Opps_text),
                    fragment.resources.getString(R.string.server_not_responding)
                )
            } finally {
                // Hides the progress dialog again whichever way the block ends.
                if (fragment.progressDialog.isShowing)
                    fragment.progressDialog.dismiss()
            }
        }

        override fun onFailure(call: Call<UpdateUserProfileResponse>, t: Throwable) {
            if (fragment.progressDialog.isShowing)
                fragment.progressDialog.dismiss()
            if (!fragment.isAdded) return
            t.printStackTrace()
            // A timeout gets its own message; every other failure gets the generic one.
            if (t is SocketTimeoutException) {
                Constants.showErrorDialog(
                    fragment.context,
                    fragment.resources.getString(R.string.Opps_text),
                    fragment.resources.getString(R.string.connection_time_out)
                )
                return
            }
            Constants.showErrorDialog(
                fragment.context!!,
                fragment.resources.getString(R.string.Opps_text),
                fragment.resources.getString(R.string.server_not_responding)
            )
        }
    }

    /**
     * Follows the same flow as UpdateUserDetailsCallback, but shows the patient-added message, has
     * no try block, and uses the info title for an error the server reports.
     */
    internal class AddNewPatientCallback(private val fragment: AddPatientFragment) : Callback<AddNewPatientResponse> {

        override fun onResponse(call: Call<AddNewPatientResponse>, response: Response<AddNewPatientResponse>) {
            if (fragment.progressDialog.isShowing)
                fragment.progressDialog.dismiss()
            if (!fragment.isAdded) return
            if (!Constants.analyseResponse(response)) {
                Constants.showErrorDialog(
                    fragment.context!!,
                    fragment.resources.getString(R.string.Opps_text),
                    fragment.resources.getString(R.string.server_not_responding)
                )
                return
            }
            val responseObj = response.body()
            if (responseObj?.statusCode == (Constants.statusCodeS001)) {
                val sweetAlertDialog = Constants.sweetAlertDialog(
                    fragment.context!!,
                    fragment.resources.getString(R.string.info),
                    fragment.resources.getString(R.string.patient_added_text),
                    SweetAlertDialog.SUCCESS_TYPE
                )
                sweetAlertDialog.setConfirmButton("Ok") {
                    sweetAlertDialog.dismiss()
                    fragment.loadFragment(
                        HospitalsOldageHomeFragment()
                    )
                }
                sweetAlertDialog.show()
                val okButton = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
                if (okButton != null) {
                    okButton.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.context!!,
                            R.color.colorPrimaryDark
                        )
                    )
                }
            } else {
                Constants.showErrorDialog(fragment.context!!, fragment.resources.getString(R.string.info), responseObj!!.message)
            }
        }

        override fun onFailure(call: Call<AddNewPatientResponse>, t: Throwable) {
            if (fragment.progressDialog.isShowing)
                fragment.progressDialog.dismiss()
            if (!fragment.isAdded) return
            t.printStackTrace()
            if (t is SocketTimeoutException) {
                Constants.showErrorDialog(
                    fragment.context,
                    fragment.resources.getString(R.string.Opps_text),
                    fragment.resources.getString(R.string.connection_time_out)
                )
                return
            }
            Constants.showErrorDialog(
                fragment.context!!,
                fragment.resources.getString(R.string.Opps_text),
                fragment.resources.getString(R.string.server_not_responding)
            )
        }
    }
}
