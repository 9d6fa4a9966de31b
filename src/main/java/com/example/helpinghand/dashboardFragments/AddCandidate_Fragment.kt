/*
 * Builds the caregiver form and runs it in a fixed order: onViewCreated wires the fields,
 * registers the upload receiver, and loads the service categories and, when editing, the profile.
 * Picking a category loads its types through getServiceTypesList, and the types dialog turns ticks
 * into selectedServiceIds. Each document picked in the documents dialog goes to the camera and
 * lands in one of four URI fields by its position. Save runs validateNSaveCaregiver, which starts
 * one upload and returns; onBroadcastReceived runs it again until every taken document has a path,
 * and then the form is sent. documentNames, documentTypes and taken() must keep the same index
 * order.
 */
package com.example.helpinghand.dashboardFragments

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.loginRegistration.ProfileEditorFragment
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.AddNewPatientRequest
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.helpinghand.webService.CommonBroadcastReceiver
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog
import java.io.File
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The caregiver form of an institution: adds a caregiver (CreateCareGiver), or, with
 * Constants.tempUserId set, fills the form from that caregiver's profile and saves it
 * (UpdateUserProfile). The results go to AddCaregiverDetailsCallback and AddCandidateUpdateCallback.
 * The documents taken by the camera upload first, as the profile editors upload theirs.
 */
class AddCandidate_Fragment : Fragment(), BroadcastInterface {
    /**
     * Shared by every request here: shown before a call and dismissed in its callback. It stays up
     * through all the upload rounds of one save.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Date of birth as dd/MM/yyyy, from the picker or the edited profile; empty means none chosen,
     * and validation then fails.
     */
    var dob: String = ""
    /**
     * Each of the four URI fields is set only when the camera returns RESULT_OK for that document.
     * A URI here that is not yet in uploadedPaths is uploaded on the next save.
     */
    var profilePhotoCameraUploadedUri: Uri? = null
    var aadharCardCameraUploadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var educationCertificateCameraUploadedUri: Uri? = null
    /**
     * Untyped list of the current category's service types; it is filtered by type before use and
     * is empty until a category's types load.
     */
    var serviceTypesListObj: ArrayList<*> = ArrayList<Any>()
    var mLastClickTime: Int = 0
    /**
     * Category names for the picker, in the order of serviceCategoryListObj; null until the
     * categories load with success.
     */
    var serviceCategoryNamesList: ArrayList<String>? = null
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    var serviceCategoryListObj = ArrayList<GetServiceCategoryResponse.ServiceCategory>()

    lateinit var apiInterface: APIInterface
    /**
     * "1" or "0" once a gender button is checked; empty fails validation.
     */
    private var selectedGenderId = ""
    /**
     * The serviceID values sent with the save. They are replaced by the types dialog's Save or by
     * the edited profile's services, and cleared when a new category's types load.
     */
    private var selectedServiceIds: List<String> = ArrayList()
    // The four documents in the order of the camera dialog, and the file the camera writes to
    private val documentNames = arrayListOf("Profile photo", "Aadhaar card", "Bank passbook", "Education certificate")
    private var capturedUri: Uri? = null
    /**
     * Base request code for captures; the document's position is added, so the codes run 1 to 4,
     * e.g. Bank passbook at position 2 uses 3.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    // The documents' types on the server, the file of each taken one, and the repository paths of
    // the one uploading and of those uploaded
    private val documentTypes = listOf("ProfileImage", "AADHAAR", "BankPassbook", "EducationCertificate")
    /**
     * Keyed by content URI, so an upload can find the file's path and delete the file once it is
     * in.
     */
    private val takenFiles = HashMap<Uri, File>()
    /**
     * Holds one pair at a time, so only one upload runs at once; onBroadcastReceived reads it when
     * the answer comes.
     */
    private var uploading: Pair<Uri, String>? = null
    /**
     * A URI present here is skipped by later saves, so a document taken once uploads once even
     * when a save is retried; a retaken document has a new URI and uploads again.
     */
    private val uploadedPaths = HashMap<Uri, String>()
    /**
     * Broadcast action passed with each upload, so the upload's answers come back to this
     * fragment's receiver.
     */
    private var className = ""
    private var receiver: BroadcastReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_candidate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiInterface = APIClient.client.create(APIInterface::class.java)
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        // Uploads answer on this action through ProfileDataService, while the form is shown
        className = javaClass.simpleName + "-" + Constants.getBundelId(context)
        receiver = CommonBroadcastReceiver(this)
        // Registered once per view and unregistered in onDestroyView.
        context?.registerReceiver(receiver, IntentFilter(className))

        // Both a tap and check() from the profile load land here.
        view.findViewById<RadioGroup>(R.id.addCaregiverGenderRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            // Male is "1" and female "0", as the caregiver list reads them
            selectedGenderId = if (checkedId == R.id.addCaregiverMaleRadioButton) "1" else "0"
        }
        // The date of birth, as dd/MM/yyyy
        view.findViewById<EditText>(R.id.addCaregiverDobEditText).setOnClickListener {
            // The picker opens on today's date.
            val calendar = Calendar.getInstance()
            DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { picker, year, monthOfYear, dayOfMonth ->
                dob = String.format(Locale.ENGLISH, "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)
                view.findViewById<EditText>(R.id.addCaregiverDobEditText).setText(dob)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        view.findViewById<EditText>(R.id.addCaregiverServiceCategoryEditText)
            .setOnClickListener(ServiceCategoryClickListener(this, view))
        view.findViewById<EditText>(R.id.addCaregiverServiceTypesEditText).setOnClickListener { showServiceTypesDialog() }
        view.findViewById<EditText>(R.id.addCaregiverDocumentsEditText).setOnClickListener { showDocumentsDialog() }
        view.findViewById<Button>(R.id.addCaregiverSaveButton).setOnClickListener { validateNSaveCaregiver() }

        // Categories load each time the view is created; the profile loads only when
        // Constants.tempUserId names a caregiver, otherwise the form starts empty.
        getServiceCategories()
        if (Constants.tempUserId != "") {
            getUserProfileDetails()
        }
    }

    private fun getServiceCategories() {
        // Categories are asked for by the active user's id.
        apiInterface.getServiceCategory(GetUserDocumentsRequest(User.getActiveUser(context!!).userID.toString()))
            .enqueue(object : Callback<GetServiceCategoryResponse> {
                override fun onResponse(call: Call<GetServiceCategoryResponse>, response: Response<GetServiceCategoryResponse>) {
                    // Any other status or a missing body leaves both lists as they were, with no
                    // message.
                    if (response.body()?.statusCode == Constants.statusCodeS001) {
                        serviceCategoryListObj = response.body()!!.serviceCategories
                        serviceCategoryNamesList = ArrayList(serviceCategoryListObj.map { it.serviceCategoryName })
                    }
                }

                override fun onFailure(call: Call<GetServiceCategoryResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Loads the service types of the picked category; the types chosen before are dropped.
     */
    fun getServiceTypesList(categoryId: String) {
        progressDialog.show()
        apiInterface.getServiceTypes(GetServiceTypesRequest(categoryId))
            .enqueue(object : Callback<GetServiceTypesResponse> {
                override fun onResponse(call: Call<GetServiceTypesResponse>, response: Response<GetServiceTypesResponse>) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    // The progress dialog is dismissed even when the fragment has gone; after that
                    // nothing runs, since context, resources and view are unusable once detached.
                    if (!isAdded) return
                    if (response.body()?.statusCode == Constants.statusCodeS001) {
                        serviceTypesListObj = response.body()!!.servicetypes
                        // Types chosen for an earlier category are dropped, so their ids are not
                        // sent with another category.
                        selectedServiceIds = ArrayList()
                        view?.findViewById<EditText>(R.id.addCaregiverServiceTypesEditText)?.setText("")
                    } else {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    }
                }

                override fun onFailure(call: Call<GetServiceTypesResponse>, t: Throwable) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    if (!isAdded) return
                    t.printStackTrace()
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                }
            })
    }

    /**
     * The service types of the picked category with a checkbox each; Save writes the ticked ones
     * into the service types field.
     */
    private fun showServiceTypesDialog() {
        // Only ServiceTypes entries are kept; before a category's types load the list is empty and
        // the toast shows instead of the dialog.
        val serviceTypes = serviceTypesListObj.filterIsInstance<GetServiceTypesResponse.ServiceTypes>()
        if (serviceTypes.isEmpty()) {
            Toast.makeText(context, resources.getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
            return
        }
        val servicesTypesDialog = Dialog(context!!)
        servicesTypesDialog.setContentView(R.layout.services_types_dialog)
        // All types belong to one category, so they form a single group named after the first
        // one's category.
        val category = serviceTypes[0].serviceCategoryName
        val servicesTypesAdapter = ServicesTypeAdapter(context!!, arrayListOf(category), hashMapOf(category to ArrayList(serviceTypes)))
        servicesTypesAdapter.setCheckboxClickListener(object : ServicesTypeAdapter.ClickListener {
            override fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean) {
                // The tick is kept on the shared type objects, so reopening the dialog shows it
                // again; Back keeps the ticks but leaves selectedServiceIds unchanged.
                selectedServiceType.isSelected = isSelected
            }
        })
        val servicesTypesList = servicesTypesDialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        servicesTypesList.setAdapter(servicesTypesAdapter)
        servicesTypesList.expandGroup(0)
        // The single group is opened and group clicks are swallowed, so it cannot be collapsed.
        servicesTypesList.setOnGroupClickListener { _, _, _, _ -> true }
        servicesTypesDialog.findViewById<Button>(R.id.backButton).setOnClickListener { servicesTypesDialog.dismiss() }
        servicesTypesDialog.findViewById<Button>(R.id.saveButton).setOnClickListener {
            val selected = serviceTypes.filter { it.isSelected }
            // Example: with types A, B, C and D, ticking B and C keeps both their ids and writes
            // "B, C" into the field.
            selectedServiceIds = selected.map { it.serviceID }
            requireView().findViewById<EditText>(R.id.addCaregiverServiceTypesEditText)
                .setText(selected.joinToString(", ") { it.serviceName })
            servicesTypesDialog.dismiss()
        }
        servicesTypesDialog.show()
    }

    /**
     * Lists the four documents; the one picked is taken by the camera.
     */
    private fun showDocumentsDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.v2_create_content_pop_up, null)
        val dialog = Dialog(context!!)
        // A row's position is the document index used by captureDocument and by the index-ordered
        // lists.
        val adapter = CustomCreateContentOptionGridAdapter(context!!, documentNames, dialog)
        adapter.setClickListener(object : CustomCreateContentOptionGridAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                captureDocument(position)
            }
        })
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.create_content_pop_up_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * The camera writes the photo into a new file of the app; the request code carries which
     * document it is. Without the camera permission it is asked for first.
     */
    private fun captureDocument(position: Int) {
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the position itself is the request code, so
            // onRequestPermissionsResult can resume the same document once it is granted.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), position)
            return
        }
        val photoFile = Constants.createImageFile("jpg", context!!)
        // The authority, packageName + ".fileprovider", must match a FileProvider declared for the
        // app, or getUriForFile throws.
        capturedUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", photoFile)
        // The file is kept by its URI, so the upload can read it later and delete it afterwards.
        takenFiles[capturedUri!!] = photoFile
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full image into this URI instead of returning it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri)
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE + position)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, or an empty result from a cancelled request, takes no photo.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureDocument(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture keeps any earlier photo of that document.
        if (resultCode != Activity.RESULT_OK) return
        // Subtracting the base gives back the position; request codes outside 1 to 4 match no
        // branch.
        when (requestCode - REQUEST_IMAGE_CAPTURE) {
            0 -> profilePhotoCameraUploadedUri = capturedUri
            1 -> aadharCardCameraUploadedUri = capturedUri
            2 -> bankPassbookCameraUploadedUri = capturedUri
            3 -> educationCertificateCameraUploadedUri = capturedUri
        }
        // The field names the documents taken so far
        val taken = taken()
        // Example: with the profile photo and bank passbook taken, the field reads "Profile photo,
        // Bank passbook".
        requireView().findViewById<EditText>(R.id.addCaregiverDocumentsEditText)
            .setText(documentNames.filterIndexed { i, _ -> taken[i] != null }.joinToString(", "))
    }

    /**
     * Same order as documentNames and documentTypes, with null where no photo was taken.
     */
    private fun taken() = listOf(profilePhotoCameraUploadedUri, aadharCardCameraUploadedUri, bankPassbookCameraUploadedUri, educationCertificateCameraUploadedUri)

    /**
     * Fills the form from the profile of the caregiver being edited.
     */
    private fun getUserProfileDetails() {
        progressDialog.show()
        apiInterface.getUserProfile(GetUserProfileRequest(Constants.tempUserId)).enqueue(object : Callback<GetUserProfileResponse> {
            override fun onResponse(call: Call<GetUserProfileResponse>, response: Response<GetUserProfileResponse>) {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                if (!isAdded) return
                val userDetails = response.body()?.list
                // A missing body, another status or an empty list shows the error and leaves the
                // form empty.
                if (response.body()?.statusCode != Constants.statusCodeS001 || userDetails.isNullOrEmpty()) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    return
                }
                // Only the first entry of the list is used.
                val user = userDetails[0]
                val view = requireView()
                view.findViewById<EditText>(R.id.addCaregiverNameEditText).setText(user.firstName)
                // A gender other than 1 or 0 checks no button, so selectedGenderId stays empty and
                // save asks for it.
                if (user.gender == 1) {
                    view.findViewById<RadioGroup>(R.id.addCaregiverGenderRadioGroup).check(R.id.addCaregiverMaleRadioButton)
                } else if (user.gender == 0) {
                    view.findViewById<RadioGroup>(R.id.addCaregiverGenderRadioGroup).check(R.id.addCaregiverFemaleRadioButton)
                }
                // A null date becomes empty, which fails validation until a date is picked.
                dob = user.dateOfBirth ?: ""
                view.findViewById<EditText>(R.id.addCaregiverDobEditText).setText(dob)
                view.findViewById<EditText>(R.id.addCaregiverAadharEditText).setText(user.aadhaarNo)
                view.findViewById<EditText>(R.id.addCaregiverEducationEditText).setText(user.education)
                view.findViewById<EditText>(R.id.addCaregiverExperienceEditText).setText(user.experienceYears)
                view.findViewById<EditText>(R.id.addCaregiverMobileEditText).setText(user.mobileNumber)
                view.findViewById<EditText>(R.id.addCaregiverEmailEditText).setText(user.emailID)
                view.findViewById<EditText>(R.id.addCaregiverAddressEditText).setText(user.addressLine1)
                // The services it offers stay chosen unless other types are picked
                val servicesOffered = response.body()!!.serviceOfferedList ?: ArrayList()
                selectedServiceIds = servicesOffered.map { it.serviceID!! }
                // The category field shows the first offered service's category, or nothing when
                // none are offered.
                view.findViewById<EditText>(R.id.addCaregiverServiceCategoryEditText).setText(servicesOffered.firstOrNull()?.serviceCategoryName)
                view.findViewById<EditText>(R.id.addCaregiverServiceTypesEditText).setText(servicesOffered.joinToString(", ") { it.serviceName!! })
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

    /**
     * Trimmed, so a field of only spaces counts as empty.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    /**
     * The first check that fails shows its message; a complete form is sent when online.
     */
    private fun validateNSaveCaregiver() {
        val name = text(R.id.addCaregiverNameEditText)
        val aadharNumber = text(R.id.addCaregiverAadharEditText)
        val education = text(R.id.addCaregiverEducationEditText)
        val experience = text(R.id.addCaregiverExperienceEditText)
        val mobileNo = text(R.id.addCaregiverMobileEditText)
        val emailId = text(R.id.addCaregiverEmailEditText)
        val address = text(R.id.addCaregiverAddressEditText)
        // Checks run top to bottom and only the first failure is shown, e.g. a blank name reports
        // enter_name even when every other field is empty. Education is never checked.
        val message = when {
            name.isEmpty() -> R.string.enter_name
            selectedGenderId.isEmpty() -> R.string.select_male_or_female
            dob.isEmpty() -> R.string.select_date_of_birth
            aadharNumber.isEmpty() -> R.string.enter_aadhaar_number
            // Aadhaar must be exactly 12 characters; what the characters are is not checked here.
            aadharNumber.length != 12 -> R.string.enter_valid_aadhaar_number
            experience.isEmpty() -> R.string.enter_experience_text
            mobileNo.isEmpty() -> R.string.enter_mobile_number
            // Fewer than 10 characters fails; longer numbers pass.
            mobileNo.length < 10 -> R.string.invalid_mobile_number
            emailId.isEmpty() -> R.string.enter_email_id
            !Patterns.EMAIL_ADDRESS.matcher(emailId).matches() -> R.string.invalid_email_id
            address.isEmpty() -> R.string.enter_the_address
            // At least one service type must be chosen, either in the dialog or through the edited
            // profile.
            selectedServiceIds.isEmpty() -> R.string.select_services_types_alert
            else -> null
        }
        if (message != null) {
            Constants.showSnackBarAlert(context!!, view, resources.getString(message))
            return
        }
        // An offline save stops before any upload starts.
        if (!Constants.internetConnectionAvailable(context!!)) {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            return
        }
        // On later upload rounds the dialog is already up.
        progressDialog.show()
        val activeUserId = User.getActiveUser(context!!).userID.toString()
        // The taken documents upload one after the other, for the caregiver edited or, for a new
        // one, for the institution, whose CreateCareGiver then names them; the last answer saves
        val taken = taken()
        // The first document taken but not yet uploaded, in slot order; -1 once all are in or none
        // were taken. Example: with the profile photo uploaded and the Aadhaar card taken but not
        // sent, waiting is 1.
        val waiting = taken.indexOfFirst { it != null && it !in uploadedPaths }
        if (waiting >= 0) {
            val owner = Constants.tempUserId.ifEmpty { activeUserId }
            val file = takenFiles[taken[waiting]]!!
            // Example: owner 42 uploading the Aadhaar file f.jpg records "42/AADHAAR/f.jpg" as
            // that document's path.
            uploading = taken[waiting]!! to "$owner/${documentTypes[waiting]}/${file.name}"
            // Returns after starting a single upload; onBroadcastReceived calls this method again,
            // which rechecks the form and moves on to the next document or to the save.
            return ProfileEditorFragment.uploadDocument(context, className, file.path, documentTypes[waiting], owner)
        }
        // An empty tempUserId means a new caregiver.
        if (Constants.tempUserId == "") {
            // Each taken document is sent with its type and the path recorded when it uploaded;
            // slots with no photo are left out.
            apiInterface.createCareGiver(AddNewPatientRequest(
                firstName = name, gender = selectedGenderId, dateOfBirth = dob, aadhaarNumber = aadharNumber,
                addressLine1 = address, Education = education, UserTypeID = Constants.individualCaregiverUserTypeId,
                eMailID = emailId, mobileNumber = mobileNo, createdBy = activeUserId, experienceYears = experience,
                languages = ArrayList(),
                serviceTypes = selectedServiceIds.map { AddNewPatientRequest.serviceDetails(it, "", "I") },
                userDocuments = taken.mapIndexedNotNull { i, uri -> uri?.let { AddNewPatientRequest.UserDocuments(documentTypes[i], uploadedPaths[it]!!) } }
            )).enqueue(AddCaregiverDetailsCallback(this))
        } else {
            // The update sends no document list; its uploads went under the edited caregiver's own
            // id.
            apiInterface.updateUserPofile(UpdateUserProfileRequest(
                userID = Constants.tempUserId, firstName = name, gender = selectedGenderId, dateOfBirth = dob,
                aadhaarNumber = aadharNumber, addressLine1 = address, Education = education,
                UserTypeID = Constants.individualCaregiverUserTypeId, eMailID = emailId, mobileNumber = mobileNo,
                modifiedBy = activeUserId, experienceYears = experience, languages = ArrayList(),
                serviceTypes = selectedServiceIds.map { UpdateUserProfileRequest.serviceDetails(it, "", "I") }
            )).enqueue(AddCandidateUpdateCallback(this))
        }
    }

    /** The server's answer to an upload: once the whole file is in, it leaves the device and the save goes on. */
    override fun onBroadcastReceived(intent: Intent?) {
        if (ProfileEditorFragment.isUploaded(intent)) {
            // The pair recorded before the upload becomes the document's path, so the next round
            // skips it.
            uploadedPaths += uploading!!
            // The local photo is deleted once uploaded; its URI stays in its document field.
            takenFiles[uploading!!.first]!!.delete()
            validateNSaveCaregiver()
        } else {
            // On failure nothing is recorded and uploading stays set, so the next Save retries the
            // same document.
            progressDialog.dismiss()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so answers that arrive while no view
        // exists are not received.
        context?.unregisterReceiver(receiver)
    }

    /**
     * Replaces the dashboard's frameloader2 content and adds the change to the back stack, so Back
     * returns to this form.
     */
    fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameloader2, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
