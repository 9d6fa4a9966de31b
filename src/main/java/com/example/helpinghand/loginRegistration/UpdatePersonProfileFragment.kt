package com.example.helpinghand.loginRegistration

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.profile.ProfileDataService
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.FilePicker
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.RunTimePermissionsUtils
import com.example.helpinghand.webService.BroadcastInterface
import com.example.helpinghand.webService.CommonBroadcastReceiver
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KMutableProperty0
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// What the profile editors of a senior citizen or patient and of an individual caregiver share, in the manner of
// UpdateVolunteerProfileFragment: the person's form (gender, name, date of birth, Aadhaar number, address with the
// device's or the map's location, services, email and mobile; the two layouts give these views the same ids),
// the documents dialog whose documents are uploaded one after the other, the checks before UpdateUserProfile,
// the form of a registered user filled from GetUserProfile and GetUserDocuments, and back and success.
abstract class UpdatePersonProfileFragment : Fragment(), BroadcastInterface {

    /**
     * A document of the documents dialog: its type on the server, the text shown while it uploads, its views
     * in the dialog and the fragment's members that hold its camera capture or its picked document.
     */
    class Document(
        val documentType: String, val uploadingText: Int, val imageViewId: Int, val pathTextViewId: Int,
        val replaceButtonId: Int, val cameraUri: KMutableProperty0<Uri?>, val galleryUri: KMutableProperty0<Uri?>
    ) {
        var contentPath = ""
        var previousPath = ""
        var isUploaded = false
        val uri: Uri? get() = cameraUri.get() ?: galleryUri.get()
    }

    abstract val documents: List<Document>
    abstract val documentsLayoutId: Int
    /** The "fragToBeLoaded" of this user type's dashboard. */
    abstract val dashboardFragment: String
    abstract var dob: String?
    /** The ids of the chosen services, which the fragment keeps in its serviceTypesListObj. */
    abstract var serviceIds: ArrayList<*>?

    /** The photo and the Aadhaar card, which both upload, with the ids both documents dialogs give them. */
    protected fun photoAndAadhaar(photoCamera: KMutableProperty0<Uri?>, photoGallery: KMutableProperty0<Uri?>,
                                  aadhaarCamera: KMutableProperty0<Uri?>, aadhaarGallery: KMutableProperty0<Uri?>) = listOf(
        Document("ProfileImage", R.string.uploading_your_photo, R.id.attachYourPhotoImageView, R.id.profilePicPath,
            R.id.replaceYourPhotoButton, photoCamera, photoGallery),
        Document("AADHAAR", R.string.uploading_aadharcard, R.id.attachYourAadharCardImageView, R.id.aadharCardPicPath,
            R.id.replaceAdharCardButton, aadhaarCamera, aadhaarGallery))

    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog
    lateinit var progressDialogForUploading: SweetAlertDialog
    lateinit var docUploadDialog: Dialog
    private var receiver: BroadcastReceiver? = null
    var className = ""
    var selectedGenderId = ""
    var latitude = "0.0"
    var longitude = "0.0"
    var serviceTypes = ArrayList<GetServiceTypesResponse.ServiceTypes>()
    private var photoFile: File? = null
    private var imageUri: Uri? = null
    private var chosenDocument: Document? = null
    private var uploadingDocument: Document? = null
    private var downloadIndex = 0
    private var totalDownloadIndex = 0
    private var permissionAction: (() -> Unit)? = null

    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_DEFAULT_FILE_PICKER = 7
    private val REQUEST_CODE_OF_LOCATION = 123
    private val PERMISSIONS_REQUEST = 100
    private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // Uploads answer on this action through ProfileDataService.
        className = javaClass.simpleName + "-" + Constants.getBundelId(context)
        receiver = CommonBroadcastReceiver(this)
        context?.registerReceiver(receiver, IntentFilter(className))
        progressDialog = Constants.progressDialog(context!!, getString(R.string.loading_text))
        progressDialogForUploading = Constants.progressDialogForUploading(context!!, getString(R.string.loading_text))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.profileBackButton).setOnClickListener { goBack() }
        view.findViewById<Button>(R.id.profileMaleButton).setOnClickListener { selectGender("1") }
        view.findViewById<Button>(R.id.profileFemaleButton).setOnClickListener { selectGender("0") }
        view.findViewById<EditText>(R.id.profileDobEditText).setOnClickListener { showDobDatePicker() }
        view.findViewById<EditText>(R.id.profileAadharNumberEditText).addTextChangedListener(FourDigitGroupingTextWatcher())
        view.findViewById<ImageView>(R.id.profileLocationImageView).setOnClickListener { showLocationOnMap() }
        view.findViewById<EditText>(R.id.profileServiceTypesEditText).setOnClickListener { showServicesTypesDialog() }
        view.findViewById<Button>(R.id.profileUploadButton).setOnClickListener { showFileUploadDialog() }
        view.findViewById<Button>(R.id.profileUpdateButton).setOnClickListener { validateNRegister() }
        view.findViewById<EditText>(R.id.profileEmailIDEditText).setText(Constants.emailID)
        view.findViewById<EditText>(R.id.profileMobileNoEditText).setText(Constants.mobileNo)
        if (hasPermissions(LOCATION_PERMISSIONS)) readDeviceLocation()
        apiInterface.getServiceTypes(GetServiceTypesRequest("0")).onBody {
            if (it.statusCode == Constants.statusCodeS001) serviceTypes = it.servicetypes
        }
        if (Constants.isRegistered) {
            progressDialog.show()
            apiInterface.getUserProfile(GetUserProfileRequest(userId())).onBody { fillForm(it) }
            apiInterface.getUserDocument(GetUserDocumentsRequest(userId())).onBody { response ->
                for (saved in response.getDocList().orEmpty())
                    documents.firstOrNull { it.documentType == saved.documentTypeName }?.previousPath = saved.docFilePath
            }
        }
    }

    /** Sends the request; its body goes to [onBody] if the server answered, else the server error shows. */
    protected fun <T> Call<T>.onBody(onBody: (T) -> Unit) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = answered(response.body())

        override fun onFailure(call: Call<T>, t: Throwable) = answered(null)

        private fun answered(body: T?) {
            if (progressDialog.isShowing) progressDialog.dismiss()
            if (!isAdded) return
            if (body != null) onBody(body)
            else Constants.showErrorDialog(context, getString(R.string.Opps_text), getString(R.string.server_not_responding))
        }
    })

    /** A dialog of the layout without a title, which only its own buttons close. */
    protected fun dialog(layoutId: Int) = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        setCancelable(false)
    }

    protected fun text(id: Int) = view?.findViewById<EditText>(id)?.text?.toString()?.trim().orEmpty()

    protected fun userId() = User.getActiveUser(context!!).userID.toString()

    private fun isOnline(): Boolean {
        if (Constants.internetConnectionAvailable(context!!)) return true
        Constants.showNoInternetAvailableDialog(context!!, getString(R.string.Opps_text), getString(R.string.no_internet_connection))
        return false
    }

    /** Male is "1" and female "0". */
    private fun selectGender(genderId: String) {
        selectedGenderId = genderId
        val male = requireView().findViewById<Button>(R.id.profileMaleButton)
        val female = requireView().findViewById<Button>(R.id.profileFemaleButton)
        male.setBackgroundResource(if (genderId == "1") R.drawable.onclick_stroke_layout else R.drawable.updateprofilebutton)
        female.setBackgroundResource(if (genderId == "0") R.drawable.onclick_stroke_layout else R.drawable.updateprofilebutton)
        male.setCompoundDrawablesWithIntrinsicBounds(if (genderId == "1") R.drawable.colormale_icon else R.drawable.male_icon, 0, 0, 0)
        female.setCompoundDrawablesWithIntrinsicBounds(if (genderId == "0") R.drawable.colorfemale_icon else R.drawable.female_icon, 0, 0, 0)
    }

    /** The picker starts from the date of birth already chosen; dob is kept as dd/MM/yyyy. */
    private fun showDobDatePicker() {
        val calendar = Calendar.getInstance()
        runCatching { calendar.time = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dob!!)!! }
        val picker = DatePickerDialog(context!!, { _, year, month, day ->
            dob = String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year)
            requireView().findViewById<EditText>(R.id.profileDobEditText).setText(dob)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.show()
    }

    private fun hasPermissions(permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED }

    /** Runs the action at once if the permissions are held, or once the user grants them. */
    private fun withPermissions(permissions: Array<String>, settingsAlert: Int, action: () -> Unit) {
        val missing = permissions.filter { !hasPermissions(arrayOf(it)) }
        if (missing.isEmpty()) return action()
        if (missing.any { RunTimePermissionsUtils.neverAskAgainSelected(activity!!, it) })
            return Constants.showAppSettingsAlert(context!!, getString(settingsAlert))
        permissionAction = action
        requestPermissions(missing.toTypedArray(), PERMISSIONS_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != PERMISSIONS_REQUEST) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) permissionAction?.invoke()
        else permissions.forEach { RunTimePermissionsUtils.setShouldShowStatus(context!!, it) }
    }

    /** The device's location, unless a location was taken already (from the map or the saved profile). */
    @SuppressLint("MissingPermission")
    private fun readDeviceLocation() {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location != null && latitude == "0.0" && longitude == "0.0") {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
        }
    }

    private fun showLocationOnMap() = withPermissions(LOCATION_PERMISSIONS, R.string.grant_loaction_permision_alert) {
        readDeviceLocation()
        val intent = Intent(context, MapsMarkerActivity::class.java)
        intent.putExtra("addressOfLatitude", latitude.toDouble())
        intent.putExtra("addressOfLongitude", longitude.toDouble())
        startActivityForResult(intent, REQUEST_CODE_OF_LOCATION)
    }

    /** Lists the service types by category; Save keeps the ticked ones, Back what was chosen before. */
    private fun showServicesTypesDialog() {
        if (serviceTypes.isEmpty()) {
            return Toast.makeText(context, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
        }
        serviceTypes.forEach { it.isSelected = serviceIds.orEmpty().contains(it.serviceID) }
        val categories = LinkedHashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>()
        serviceTypes.forEach { categories.getOrPut(it.serviceCategoryName) { ArrayList() }.add(it) }
        val adapter = ServicesTypeAdapter(context!!, categories.keys.toList(), categories)
        adapter.setCheckboxClickListener(object : ServicesTypeAdapter.ClickListener {
            override fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean) {
                selectedServiceType.isSelected = isSelected
            }
        })
        val dialog = dialog(R.layout.services_types_dialog)
        val servicesTypesList = dialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        servicesTypesList.setAdapter(adapter)
        servicesTypesList.setOnGroupClickListener(ServicesTypesGroupClickListener)
        for (i in 0 until adapter.groupCount) servicesTypesList.expandGroup(i)
        dialog.findViewById<Button>(R.id.backButton).setOnClickListener(ServicesTypesDialogDismissListener(dialog))
        dialog.findViewById<Button>(R.id.saveButton).setOnClickListener {
            val chosen = serviceTypes.filter { it.isSelected }
            if (chosen.isEmpty()) {
                return@setOnClickListener Constants.showSnackBarAlert(context!!, view, getString(R.string.select_services_types_alert))
            }
            showServices(chosen.map { it.serviceID }, chosen.map { it.serviceName })
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showServices(ids: List<String?>, names: List<String?>) {
        serviceIds = ArrayList(ids)
        requireView().findViewById<EditText>(R.id.profileServiceTypesEditText).setText(names.joinToString(", "))
    }

    private fun showFileUploadDialog() {
        docUploadDialog = dialog(documentsLayoutId)
        for (document in documents) {
            showDocument(document)
            docUploadDialog.findViewById<ImageView>(document.imageViewId).setOnClickListener { previewOrAttach(document) }
            docUploadDialog.findViewById<TextView>(document.replaceButtonId).setOnClickListener { showDocTypesUploadDialog(document) }
        }
        docUploadDialog.findViewById<Button>(R.id.backButton).setOnClickListener { docUploadDialog.dismiss() }
        docUploadDialog.findViewById<Button>(R.id.uploaddocument_backButton).setOnClickListener { uploadDocuments() }
        docUploadDialog.show()
    }

    /** Shows the document's attached file, else the one saved on the server; Upload is active while one waits. */
    private fun showDocument(document: Document) {
        val path = document.contentPath.ifEmpty { document.previousPath }
        val imageView = docUploadDialog.findViewById<ImageView>(document.imageViewId)
        docUploadDialog.findViewById<TextView>(document.pathTextViewId).text = File(path).name
        docUploadDialog.findViewById<TextView>(document.replaceButtonId).visibility = if (path.isEmpty()) View.GONE else View.VISIBLE
        when {
            path.isEmpty() -> {}
            Constants.getDocumentType(path) == Constants.Companion.DOC_TYPE.PDF -> imageView.setImageResource(R.drawable.ic_v2_pdf)
            Constants.getDocumentType(path) != Constants.Companion.DOC_TYPE.IMAGE -> imageView.setImageResource(R.drawable.ic_v2_word_doc)
            else -> Glide.with(context!!).load(document.uri ?: Constants.LMS_REPOSITORY_URL + path).error(R.drawable.ic_user_pic)
                .centerCrop().into(imageView)
        }
        val waiting = documents.any { it.uri != null && !it.isUploaded }
        docUploadDialog.findViewById<Button>(R.id.uploaddocument_backButton)
            .setBackgroundResource(if (waiting) R.drawable.roundedbutton else R.drawable.signupinvisiblebutton)
    }

    /** A tap on a document previews its attached or saved file; with none, it asks for one. */
    private fun previewOrAttach(document: Document) {
        val path = document.contentPath.ifEmpty { document.previousPath }
        val isImage = Constants.getDocumentType(path) == Constants.Companion.DOC_TYPE.IMAGE
        when {
            path.isEmpty() -> showDocTypesUploadDialog(document)
            document.uri == null && isImage -> Constants.showImagePreviewDialogUsingGlide(context!!, Constants.LMS_REPOSITORY_URL + path)
            document.uri == null -> Constants.loadPDF(Constants.LMS_REPOSITORY_URL + path, context!!)
            isImage -> Constants.showImagePreviewDialog(context!!, document.uri!!)
            else -> Constants.showPreview(context!!, path)
        }
    }

    private fun showDocTypesUploadDialog(document: Document) {
        chosenDocument = document
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.v2_create_content_pop_up)
        val adapter = CustomCreateContentOptionGridAdapter(context!!, arrayListOf("Camera", "Document"), dialog)
        adapter.setClickListener(object : CustomCreateContentOptionGridAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    withPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                        R.string.grant_storage_cam_permission_alert) { captureImage() }
                } else {
                    withPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        R.string.grant_storage_permision_alert) { selectDoc() }
                }
            }
        })
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.create_content_pop_up_list)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /** The camera writes the photo into a file of the app, shared with it through the FileProvider. */
    private fun captureImage() {
        try {
            photoFile = Constants.createImageFile("jpg", context!!)
            imageUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", photoFile!!)
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), REQUEST_IMAGE_CAPTURE)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_SHORT).show()
        }
    }

    private fun selectDoc() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg",
            "image/png", "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
        try {
            startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER)
        } catch (e: ActivityNotFoundException) {
            startActivityForResult(Intent(context, FilePicker::class.java), REQUEST_DEFAULT_FILE_PICKER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val document = chosenDocument
        if (requestCode == REQUEST_CODE_OF_LOCATION && resultCode == 2 && data != null) {
            requireView().findViewById<EditText>(R.id.profileAddressEditText).setText(data.getStringExtra("addressFromLatLong"))
            latitude = data.getStringExtra("addressOflatitude")!!
            longitude = data.getStringExtra("addressOflongitude")!!
        } else if (resultCode != Activity.RESULT_OK || document == null) {
            return
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            attach(document, photoFile!!.absolutePath, imageUri, null)
        } else if (requestCode == REQUEST_DEFAULT_FILE_PICKER) {
            val uri = data?.data
            val path = if (Constants.isDriveUri(uri) || Constants.isDownloadsDocument(uri)) Constants.getPathFromDrive(context!!, uri)
                else Constants.getPathFromUri(context, uri).orEmpty()
            val rejection = fileRejection(document, File(path))
            if (rejection == null) attach(document, path, null, uri)
            else Constants.showErrorDialog(context, getString(R.string.Opps_text), getString(rejection))
        }
    }

    /** Why a picked file can't be the document: the photo must be an image, any document at most 5000 KB. */
    private fun fileRejection(document: Document, file: File): Int? {
        val images = listOf("png", "jpg", "jpeg")
        val isPhoto = document.documentType == "ProfileImage"
        return when {
            !file.exists() -> R.string.file_type_not_supported_text
            isPhoto && file.extension.lowercase() !in images -> R.string.files_accepted_alert_image
            file.extension.lowercase() !in images + listOf("pdf", "doc", "docx") -> R.string.files_accepted_alert_document
            file.length() / 1024 > 5000 -> R.string.file_size_5_mb_alert
            else -> null
        }
    }

    private fun attach(document: Document, path: String, cameraUri: Uri?, galleryUri: Uri?) {
        document.cameraUri.set(cameraUri)
        document.galleryUri.set(galleryUri)
        document.contentPath = path
        document.isUploaded = false
        showDocument(document)
    }

    /** Uploads the attached documents one after the other, each once the one before is in. */
    private fun uploadDocuments() {
        val waiting = documents.count { it.uri != null && !it.isUploaded }
        if (waiting == 0 || !isOnline()) return
        totalDownloadIndex = waiting
        downloadIndex = 0
        uploadNextDocument()
    }

    private fun uploadNextDocument() {
        val document = documents.firstOrNull { it.uri != null && !it.isUploaded }
        if (document == null) {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.documents_upload_succes_text), Toast.LENGTH_LONG).show()
            return docUploadDialog.dismiss()
        }
        uploadingDocument = document
        downloadIndex++
        progressDialogForUploading.setTitleText("$downloadIndex/$totalDownloadIndex").setContentText(getString(document.uploadingText))
        progressDialogForUploading.show()
        val params = "{\"FileName\": \"FILE_NAME_PLACEHOLDER\", \"Caption\": null, \"FileSize\": FILE_SIZE, " +
                "\"Buffer\": [FILE_CONTENT], \"ChunkSize\": FILE_LENGTH, \"Offset\": FILE_OFFSET, \"RepositoryPath\": null, " +
                "\"Code\": \"FILE_CODE\", \"OrganizationID\": \"0\", \"DocumentType\": \"${document.documentType}\", " +
                "\"UserID\": \"${userId()}\"}"
        ProfileDataService(context, className, ProfileDataService.FILE_UPLOAD)
            .uploadKRDocument(Constants.appBaseURL + "FileUpload", document.contentPath, null, userId(), params)
    }

    /** The server's answer to an upload: F001 when the whole file is in. */
    override fun onBroadcastReceived(intent: Intent?) {
        val answer = intent?.getStringExtra(ProfileDataService.FILE_UPLOAD) ?: return
        val document = uploadingDocument ?: return
        if (runCatching { JSONObject(answer).getString("statusCode") }.getOrNull() == Constants.statusCodeF001) {
            document.isUploaded = true
            uploadNextDocument()
        } else {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_LONG).show()
        }
    }

    /** The alert of the first of the fragment's own fields that is missing, or null. */
    protected open fun ownFieldsAlert(): Int? = null

    protected open fun languageDetails(): List<UpdateUserProfileRequest.langDetails> = emptyList()

    /** Checks the fields in order, with a toast for the first one missing, then sends the profile. */
    private fun validateNRegister() {
        val name = text(R.id.profileNameEditText)
        val aadharNumber = text(R.id.profileAadharNumberEditText).replace(" ", "")
        val address = text(R.id.profileAddressEditText)
        val emailId = text(R.id.profileEmailIDEditText)
        val mobileNo = text(R.id.profileMobileNoEditText)
        if (hasPermissions(LOCATION_PERMISSIONS)) readDeviceLocation()
        val alert = when {
            selectedGenderId.isEmpty() -> R.string.select_male_or_female
            name.isEmpty() -> R.string.enter_name
            dob.isNullOrEmpty() -> R.string.select_date_of_birth
            emailId.isEmpty() -> R.string.enter_email_id
            !Patterns.EMAIL_ADDRESS.matcher(emailId).matches() -> R.string.invalid_email_id
            mobileNo.isEmpty() -> R.string.enter_mobile_number
            mobileNo.length < 10 -> R.string.invalid_mobile_number
            address.isEmpty() -> R.string.enter_the_address
            !Constants.isValidAddress(address) -> R.string.enter_proper_address
            aadharNumber.isEmpty() -> R.string.enter_aadhaar_number
            aadharNumber.length != 12 -> R.string.enter_valid_aadhaar_number
            serviceIds.isNullOrEmpty() -> R.string.select_services_types_alert
            // A registered user need not upload again; what it attached must be uploaded, though.
            else -> ownFieldsAlert() ?: R.string.upload_file_alert_text
                .takeIf { documents.any { !it.isUploaded && (it.uri != null || !Constants.isRegistered) } }
        }
        if (alert != null) return Constants.showSnackBarAlert(context!!, view, getString(alert))
        if (!isOnline()) return
        progressDialog.show()
        apiInterface.updateUserPofile(UpdateUserProfileRequest(
            userID = userId(), firstName = name, gender = selectedGenderId, dateOfBirth = dob, aadhaarNumber = aadharNumber,
            addressLine1 = address, locationCoordinates = "$latitude,$longitude", Education = text(R.id.caregiverEducationEditText),
            BankName = text(R.id.caregiverBankNameEditText), BankAccountNumber = text(R.id.caregiverAccountNumberEditText),
            IFSC = text(R.id.caregiverIfscEditText), Availability = text(R.id.caregiverAvailabilityEditText),
            UserTypeID = Constants.userTypeId, eMailID = emailId, mobileNumber = mobileNo, modifiedBy = userId(),
            experienceYears = text(R.id.caregiverExperienceYearsEditText), experienceMonths = text(R.id.caregiverExperienceMonthsEditText),
            languages = languageDetails(), serviceTypes = serviceIds.orEmpty().map { UpdateUserProfileRequest.serviceDetails(it.toString(), "", "I") }
        )).onBody { response ->
            when {
                response.statusCode != Constants.statusCodeS001 -> Constants.showErrorDialog(context, getString(R.string.Opps_text), response.message)
                Constants.isRegistered -> Constants.showErrorDialog(context, getString(R.string.info), getString(R.string.profile_update_success))
                else -> openDashboard()
            }
        }
    }

    /** Fills the form from the saved profile: the person's fields, the caregiver's where the layout has them. */
    protected open fun fillForm(response: GetUserProfileResponse) {
        val details = response.list?.lastOrNull() ?: return
        val fields = mapOf(R.id.profileNameEditText to details.firstName, R.id.profileDobEditText to details.dateOfBirth,
            R.id.profileAadharNumberEditText to details.aadhaarNo, R.id.profileAddressEditText to details.addressLine1,
            R.id.profileEmailIDEditText to details.emailID, R.id.profileMobileNoEditText to details.mobileNumber,
            R.id.caregiverEducationEditText to details.education, R.id.caregiverAvailabilityEditText to details.availability,
            R.id.caregiverExperienceYearsEditText to details.experienceYears, R.id.caregiverIfscEditText to details.IFSC,
            R.id.caregiverExperienceMonthsEditText to details.experienceMonths, R.id.caregiverBankNameEditText to details.bankName,
            R.id.caregiverAccountNumberEditText to details.bankAccountNumber)
        fields.forEach { (id, value) -> view?.findViewById<EditText>(id)?.setText(value) }
        dob = details.dateOfBirth
        if (details.gender == 0 || details.gender == 1) selectGender(details.gender.toString())
        val location = details.mapLocation.orEmpty().split(",")
        if (location.size == 2) {
            latitude = location[0]
            longitude = location[1]
        }
        val services = response.serviceDetailsLlist.orEmpty().map { it.serviceID to it.serviceName } +
                response.serviceOfferedList.orEmpty().map { it.serviceID to it.serviceName }
        showServices(services.map { it.first }, services.map { it.second })
    }

    private fun openDashboard() {
        startActivity(Intent(context, DashboardActivity::class.java).putExtra("fragToBeLoaded", dashboardFragment))
        activity?.finish()
    }

    /** Back needs a connection; it leads to the dashboard, or to the login page before logging in. */
    private fun goBack() {
        if (!isOnline()) return
        deleteCapturedFile()
        if (User.getActiveUser(context!!).isLoggedIn) return openDashboard()
        activity!!.supportFragmentManager.beginTransaction().replace(R.id.frameloader, LoginpageFragment()).addToBackStack(null).commit()
    }

    fun deleteCapturedFile() {
        for (document in documents) document.cameraUri.get()?.let { context?.contentResolver?.delete(it, null, null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteCapturedFile()
        context?.unregisterReceiver(receiver)
    }
}
