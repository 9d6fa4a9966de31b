package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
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
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.profile.ProfileDataService
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.RunTimePermissionsUtils
import com.example.helpinghand.webService.BroadcastInterface
import com.example.helpinghand.webService.CommonBroadcastReceiver
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import java.io.File
import java.net.SocketTimeoutException
import kotlin.reflect.KMutableProperty0
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * What the profile editors of a hospital or old-age home (UpdateHospitals_OldagehomeProfileFragment)
 * and of an institution of caregivers (UpdateInstitutionCaregiver_ProfileFragment) share: the
 * organisation's form (organisation_profile_form) with its map location, its five documents, each
 * taken by the camera or picked as a document and uploaded one after the other, the checks before
 * the update and UpdateUserProfile. A registered user finds the form filled from GetUserProfile and
 * the documents from GetUserDocuments. Back and a first update lead to the dashboard fragment
 * fragToBeLoaded, or to the login page when nobody is logged in.
 */
abstract class OrganisationProfileFragment(private val layoutId: Int, private val fragToBeLoaded: String) :
    Fragment(), BroadcastInterface {
    var yourPhotoCameraUploadedUri: Uri? = null
    var yourPhotoGalleryUploadedUri: Uri? = null
    var incorporationCertificateCameraUploadedUri: Uri? = null
    var incorporationCertificateGalleryUploadedUri: Uri? = null
    var gstCertificateCameraUploadedUri: Uri? = null
    var gstCertificateGalleryUloadedUri: Uri? = null
    var panCardCameraUploadedUri: Uri? = null
    var panCardGalleryUploadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var bankPassbookGalleryUloadedUri: Uri? = null

    /** The UserTypeID sent with the update. */
    abstract val userTypeId: String

    lateinit var apiInterface: APIInterface
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var progressDialogForUploading: SweetAlertDialog
    private var receiver: BroadcastReceiver? = null
    private var className: String = ""
    private var docUploadDialog: Dialog? = null
    private var photoFile: File? = null
    private var imageUri: Uri? = null
    private var chosenDocument: Document? = null
    private var afterPermissions: (() -> Unit)? = null
    private var uploadCount = 0
    /**
     * "0.0" until a place is picked on the map or read from the saved profile.
     */
    private var latitude = "0.0"
    private var longitude = "0.0"

    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_DEFAULT_FILE_PICKER = 7
    private val MY_PERMISSIONS_REQUEST = 100
    private val REQUEST_CODE_OF_LOCATION = 123

    /**
     * A document: its DocumentType on the server, its row in the dialog, the members holding the
     * camera's or the picker's Uri, the file to upload, whether it is uploaded, and the server's
     * path of the one uploaded before.
     */
    private inner class Document(val type: String, val row: Int, val camera: KMutableProperty0<Uri?>, val gallery: KMutableProperty0<Uri?>) {
        var path = ""
        var uploaded = false
        var saved = ""
    }

    // In upload order; the server makes the ProfileImage the user's PhotoPath.
    private val documents = listOf(
        Document("ProfileImage", R.id.yourPhotoRow, ::yourPhotoCameraUploadedUri, ::yourPhotoGalleryUploadedUri),
        Document("IncorporationCertificate", R.id.incorporationCertificateRow,
            ::incorporationCertificateCameraUploadedUri, ::incorporationCertificateGalleryUploadedUri),
        Document("GSTCertificate", R.id.gstCertificateRow, ::gstCertificateCameraUploadedUri, ::gstCertificateGalleryUloadedUri),
        Document("PANCard", R.id.panCardRow, ::panCardCameraUploadedUri, ::panCardGalleryUploadedUri),
        Document("BankPassbook", R.id.bankPassbookRow, ::bankPassbookCameraUploadedUri, ::bankPassbookGalleryUloadedUri)
    )

    val userId: String get() = User.getActiveUser(context!!).userID.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        progressDialogForUploading = Constants.progressDialogForUploading(context!!, resources.getString(R.string.loading_text))
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // ProfileDataService answers each upload with a broadcast on this action.
        className = javaClass.simpleName + "-" + Constants.getBundelId(context)
        receiver = CommonBroadcastReceiver(this)
        context?.registerReceiver(receiver, IntentFilter(className))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the logged-in user's email and mobile number
        field(R.id.organisationEmailIDEditText).setText(Constants.emailID)
        field(R.id.organisationMobileNoEditText).setText(Constants.mobileNo)
        view.findViewById<ImageView>(R.id.organisationLocationImageView).setOnClickListener {
            Constants.hideKeyboard(view, context!!)
            val intent = Intent(context, MapsMarkerActivity::class.java)
            intent.putExtra("addressOfLatitude", latitude.toDouble()).putExtra("addressOfLongitude", longitude.toDouble())
            startActivityForResult(intent, REQUEST_CODE_OF_LOCATION)
        }
        view.findViewById<Button>(R.id.organisationUploadButton).setOnClickListener {
            Constants.hideKeyboard(view, context!!)
            showFileUploadDialog()
        }
        view.findViewById<Button>(R.id.organisationUpdateButton).setOnClickListener { validateNUpdate() }
        view.findViewById<Button>(R.id.organisationBackButton).setOnClickListener { leave() }
        if (Constants.isRegistered) getUserProfileDetails()
    }

    fun field(id: Int): EditText = requireView().findViewById(id)

    private fun text(id: Int) = field(id).text.toString().trim()

    /** The toast of a choice the form still lacks, if any. */
    open fun missingChoice(): Int? = null

    /** Hands update the service details to send with the profile; an organisation offers none by itself. */
    open fun withServices(update: (ArrayList<UpdateUserProfileRequest.serviceDetails>) -> Unit) = update(ArrayList())

    /** Shows what the saved profile holds beyond the form. */
    open fun showProfile(profile: GetUserProfileResponse) {}

    /**
     * Sends call behind the progress dialog: a reply with status S001 goes to done, another one to
     * an error dialog with the server's message.
     */
    protected fun <T> send(call: Call<T>, status: T.() -> String?, message: T.() -> String?, done: (T) -> Unit) {
        progressDialog.show()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                progressDialog.dismiss()
                val body = response.body()
                when {
                    !Constants.analyseResponse(response) || body == null -> showError(resources.getString(R.string.server_not_responding))
                    body.status() == Constants.statusCodeS001 -> done(body)
                    else -> showError(body.message().toString())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                progressDialog.dismiss()
                t.printStackTrace()
                showError(resources.getString(if (t is SocketTimeoutException) R.string.connection_time_out else R.string.server_not_responding))
            }
        })
    }

    private fun showError(message: String) = Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), message)

    private fun getUserProfileDetails() {
        send(apiInterface.getUserProfile(GetUserProfileRequest(userId)), { statusCode }, { message }) { profile ->
            for (details in profile.list.orEmpty()) {
                mapOf(R.id.organisationNameEditText to details.organizationName,
                    R.id.organisationContactPersonEditText to details.contactPersonName,
                    R.id.organisationEmailIDEditText to details.emailID, R.id.organisationMobileNoEditText to details.mobileNumber,
                    R.id.organisationAddressEditText to details.addressLine1, R.id.organisationGSTNumberEditText to details.GSTNumber,
                    R.id.organisationPANEditText to details.PAN, R.id.organisationBankNameEditText to details.bankName,
                    R.id.organisationAccountNumberEditText to details.bankAccountNumber, R.id.organisationIFSCEditText to details.IFSC
                ).forEach { (id, value) -> field(id).setText(value) }
                // mapLocation holds "latitude,longitude"
                val location = details.mapLocation.orEmpty().split(",")
                if (location.size == 2) {
                    latitude = location[0]
                    longitude = location[1]
                }
            }
            showProfile(profile)
        }
        send(apiInterface.getUserDocument(GetUserDocumentsRequest(userId)), { statusCode }, { message }) { reply ->
            for (saved in reply.getDocList().orEmpty()) {
                documents.find { it.type == saved.documentTypeName }?.saved = saved.docFilePath
            }
        }
    }

    private fun validateNUpdate() {
        val email = text(R.id.organisationEmailIDEditText).lowercase()
        val mobile = text(R.id.organisationMobileNoEditText)
        val address = text(R.id.organisationAddressEditText)
        val emailSet = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val emailSet1 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")
        // Only the first failing check is shown. Before registering, all five documents must be
        // uploaded; after it, only what was attached anew.
        val alert = when {
            text(R.id.organisationNameEditText).isEmpty() -> R.string.enter_organisation_name
            text(R.id.organisationContactPersonEditText).isEmpty() -> R.string.enter_contact_person_name
            email.isEmpty() -> R.string.enter_email_id
            !(email.matches(emailSet) || email.matches(emailSet1)) -> R.string.invalid_email_id
            mobile.isEmpty() -> R.string.enter_mobile_number
            mobile.length < 10 -> R.string.invalid_mobile_number
            address.isEmpty() -> R.string.enter_the_address
            !Constants.isValidAddress(address) -> R.string.enter_proper_address
            text(R.id.organisationGSTNumberEditText).isEmpty() -> R.string.enter_gst_number
            text(R.id.organisationPANEditText).isEmpty() -> R.string.enter_pan_number
            text(R.id.organisationBankNameEditText).isEmpty() -> R.string.enter_organisation_bank_name
            text(R.id.organisationAccountNumberEditText).isEmpty() -> R.string.enter_organisation_account_number
            text(R.id.organisationIFSCEditText).isEmpty() -> R.string.enter_organisation_ifsc
            else -> missingChoice() ?: R.string.upload_file_alert_text.takeIf {
                documents.any { (!Constants.isRegistered || it.path.isNotEmpty()) && !it.uploaded }
            }
        }
        if (alert != null) {
            Constants.showSnackBarAlert(context!!, view, resources.getString(alert))
        } else if (!Constants.internetConnectionAvailable(context!!)) {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
        } else {
            withServices { services -> updateUserDetailsService(email, mobile, address, services) }
        }
    }

    private fun updateUserDetailsService(email: String, mobile: String, address: String,
                                         services: ArrayList<UpdateUserProfileRequest.serviceDetails>) {
        val request = UpdateUserProfileRequest(userID = userId, addressLine1 = address,
            locationCoordinates = "$latitude,$longitude", PAN = text(R.id.organisationPANEditText),
            BankName = text(R.id.organisationBankNameEditText), BankAccountNumber = text(R.id.organisationAccountNumberEditText),
            IFSC = text(R.id.organisationIFSCEditText), OrganizationName = text(R.id.organisationNameEditText),
            ContactPersonName = text(R.id.organisationContactPersonEditText), GSTNumber = text(R.id.organisationGSTNumberEditText),
            UserTypeID = userTypeId, eMailID = email, mobileNumber = mobile, modifiedBy = userId,
            languages = ArrayList(), serviceTypes = services)
        send(apiInterface.updateUserPofile(request), { statusCode }, { message }) {
            // A first update opens the dashboard; later ones only say so.
            if (!Constants.isRegistered) {
                toDashboard()
            } else {
                Constants.showErrorDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.profile_update_success))
            }
        }
    }

    private fun toDashboard() {
        startActivity(Intent(context, DashboardActivity::class.java).putExtra("fragToBeLoaded", fragToBeLoaded))
        activity?.finish()
    }

    private fun leave() {
        if (User.getActiveUser(context!!).isLoggedIn) {
            toDashboard()
        } else {
            activity!!.supportFragmentManager.beginTransaction().replace(R.id.frameloader, LoginpageFragment()).commit()
        }
    }

    private fun showFileUploadDialog() {
        val dialog = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.organisation_documents_dialog)
        docUploadDialog = dialog
        for (document in documents) {
            showDocument(document)
            val row = dialog.findViewById<View>(document.row)
            row.findViewById<ImageView>(R.id.documentImageView).setOnClickListener { previewOrChoose(document) }
            row.findViewById<TextView>(R.id.replaceDocumentButton).setOnClickListener { showDocTypesUploadDialog(document) }
        }
        dialog.findViewById<Button>(R.id.backButton).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.uploadDocumentsButton).setOnClickListener { uploadDocuments() }
        dialog.setCancelable(false)
        dialog.show()
    }

    /** The document's row: the file attached, else the one saved on the server. */
    private fun showDocument(document: Document) {
        val row = docUploadDialog?.findViewById<View>(document.row) ?: return
        val imageView = row.findViewById<ImageView>(R.id.documentImageView)
        val shown = document.path.ifEmpty { document.saved }
        row.findViewById<TextView>(R.id.documentPathTextView).text = File(shown).name
        row.findViewById<TextView>(R.id.replaceDocumentButton).visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
        when {
            shown.isEmpty() -> return
            Constants.getDocumentType(shown) == Constants.Companion.DOC_TYPE.PDF -> imageView.setImageResource(R.drawable.ic_v2_pdf)
            Constants.getDocumentType(shown) != Constants.Companion.DOC_TYPE.IMAGE -> imageView.setImageResource(R.drawable.ic_v2_word_doc)
            else -> Glide.with(context!!).load(if (document.path.isEmpty()) Constants.LMS_REPOSITORY_URL + shown else File(shown))
                .error(R.drawable.ic_user_pic).centerCrop().into(imageView)
        }
    }

    private fun previewOrChoose(document: Document) {
        val url = Constants.LMS_REPOSITORY_URL + document.saved
        val type = Constants.getDocumentType(document.path.ifEmpty { document.saved })
        when {
            document.path.isEmpty() && document.saved.isEmpty() -> showDocTypesUploadDialog(document)
            type == Constants.Companion.DOC_TYPE.PDF && document.path.isEmpty() -> Constants.loadPDF(url, context!!)
            type != Constants.Companion.DOC_TYPE.IMAGE ->
                Toast.makeText(context, resources.getString(R.string.no_preview_txt), Toast.LENGTH_SHORT).show()
            document.path.isNotEmpty() -> Constants.showImagePreviewDialog(context!!, Uri.fromFile(File(document.path)))
            else -> Constants.showImagePreviewDialogUsingGlide(context!!, url)
        }
    }

    /** The camera or document chooser for the document. */
    private fun showDocTypesUploadDialog(document: Document) {
        chosenDocument = document
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.v2_create_content_pop_up)
        val adapter = CustomCreateContentOptionGridAdapter(context!!, arrayListOf("Camera", "Document"), dialog)
        adapter.setClickListener(object : CustomCreateContentOptionGridAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    withPermissions(R.string.grant_storage_cam_permission_alert, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE) { captureImage() }
                } else {
                    withPermissions(R.string.grant_storage_permision_alert, Manifest.permission.READ_EXTERNAL_STORAGE) { selectDoc() }
                }
            }
        })
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.create_content_pop_up_list)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        dialog.show()
    }

    /**
     * Runs then once every permission is held: asks for them first, or sends the user to the app's
     * settings once they were refused for good.
     */
    private fun withPermissions(settingsAlert: Int, vararg permissions: String, then: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED }) {
            then()
        } else if (permissions.all { RunTimePermissionsUtils.neverAskAgainSelected(activity!!, it) }) {
            Constants.showAppSettingsAlert(context!!, resources.getString(settingsAlert))
        } else {
            afterPermissions = then
            requestPermissions(arrayOf(*permissions), MY_PERMISSIONS_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            afterPermissions?.invoke()
        } else {
            permissions.forEach { RunTimePermissionsUtils.setShouldShowStatus(context!!, it) }
        }
    }

    private fun captureImage() {
        photoFile = Constants.createImageFile("jpg", context!!)
        // The camera writes into the app's own file through the FileProvider.
        imageUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", photoFile!!)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), REQUEST_IMAGE_CAPTURE)
    }

    private fun selectDoc() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
        startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val document = chosenDocument
        if (requestCode == REQUEST_CODE_OF_LOCATION && resultCode == 2 && data != null) {
            field(R.id.organisationAddressEditText).setText(data.getStringExtra("addressFromLatLong"))
            latitude = data.getStringExtra("addressOflatitude")!!
            longitude = data.getStringExtra("addressOflongitude")!!
        } else if (document == null || resultCode != Activity.RESULT_OK) {
            return
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            attach(document, photoFile!!.absolutePath, imageUri, null)
        } else if (requestCode == REQUEST_DEFAULT_FILE_PICKER) {
            val path = Constants.getPathFromUri(context, data?.data).orEmpty()
            val alert = fileAlert(document, File(path))
            if (alert != null) {
                showError(resources.getString(alert))
            } else {
                attach(document, path, null, data?.data)
            }
        }
    }

    /** Why a picked file can't be attached: the photo must be an image, the others an image, PDF or Word file; 5000 KB at most. */
    private fun fileAlert(document: Document, file: File): Int? {
        val images = listOf("png", "jpg", "jpeg")
        return when {
            !file.exists() -> R.string.file_type_not_supported_text
            document.type == "ProfileImage" && file.extension.lowercase() !in images -> R.string.files_accepted_alert_image
            file.extension.lowercase() !in images + listOf("pdf", "doc", "docx") -> R.string.files_accepted_alert_document
            file.length() / 1024 > 5000 -> R.string.file_size_5_mb_alert
            else -> null
        }
    }

    private fun attach(document: Document, path: String, cameraUri: Uri?, galleryUri: Uri?) {
        document.camera.set(cameraUri)
        document.gallery.set(galleryUri)
        document.path = path
        document.uploaded = false
        showDocument(document)
    }

    private fun uploadDocuments() {
        if (!Constants.internetConnectionAvailable(context!!)) {
            return Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
        }
        uploadCount = documents.count { it.path.isNotEmpty() && !it.uploaded }
        if (uploadCount > 0) uploadNext()
    }

    /** Uploads the next document attached and not uploaded yet; when none is left, the dialog closes. */
    private fun uploadNext() {
        val document = documents.firstOrNull { it.path.isNotEmpty() && !it.uploaded }
        if (document == null) {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.documents_upload_succes_text), Toast.LENGTH_LONG).show()
            docUploadDialog?.dismiss()
            return
        }
        val left = documents.count { it.path.isNotEmpty() && !it.uploaded }
        progressDialogForUploading.setTitleText("" + (uploadCount - left + 1) + "/" + uploadCount)
        progressDialogForUploading.show()
        // The upload fills in FILE_* for each chunk it sends (DataService.sendChunk).
        val params = "{\"FileName\": \"FILE_NAME_PLACEHOLDER\", \"Caption\": null, \"FileSize\": FILE_SIZE, " +
                "\"Buffer\": [FILE_CONTENT], \"ChunkSize\": FILE_LENGTH, \"Offset\": FILE_OFFSET, \"RepositoryPath\": null, " +
                "\"Code\": \"FILE_CODE\", \"OrganizationID\": \"0\", \"DocumentType\": \"" + document.type + "\", \"UserID\": \"" + userId + "\"}"
        ProfileDataService(context, className, "knowledgeFileUpload")
            .uploadKRDocument(Constants.appBaseURL + "FileUpload", document.path, null, userId, params)
    }

    /** The reply to an upload: F001 when the whole file arrived, and then the next one goes. */
    override fun onBroadcastReceived(intent: Intent?) {
        val document = documents.firstOrNull { it.path.isNotEmpty() && !it.uploaded } ?: return
        val statusCode = try {
            JSONObject(intent?.getStringExtra("knowledgeFileUpload")!!).getString("statusCode")
        } catch (e: Exception) {
            ""
        }
        if (statusCode == Constants.statusCodeF001) {
            document.uploaded = true
            uploadNext()
        } else {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteCapturedFile()
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    private fun deleteCapturedFile() {
        for (document in documents) {
            document.camera.get()?.let { context!!.contentResolver.delete(it, null, null) }
        }
    }
}
