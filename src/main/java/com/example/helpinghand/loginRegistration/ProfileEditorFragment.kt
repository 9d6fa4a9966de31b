/*
 * Runs the shared half of the organisation and person profile editors: subclasses give the layout
 * ids and the list of documents, and this base wires the server replies, the map and the documents
 * dialog. onCreate registers a receiver on an action named after the class, and every document
 * upload reports back on it. A tap in the documents dialog opens the camera-or-document chooser
 * and remembers the document in chosenDocument. onActivityResult checks the file and attaches it
 * to that document through its property references. Upload then sends the waiting documents one at
 * a time, and each broadcast answer starts the next upload.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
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
import com.example.helpinghand.retrofit.model.GetUserDocumentsResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.FilePicker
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
 * What the profile editors of an organisation (OrganisationProfileFragment) and of a person
 * (UpdatePersonProfileFragment) share: the server's replies behind the progress dialog, the place
 * picked on the map for the address addressId, and the documents dialog documentsLayoutId, whose
 * documents are each taken by the camera or picked as a document, checked, and uploaded one after
 * the other by its button uploadButtonId. A first update leads to the dashboard fragment
 * fragToBeLoaded.
 */
abstract class ProfileEditorFragment(private val layoutId: Int, private val documentsLayoutId: Int,
    private val uploadButtonId: Int, private val addressId: Int, private val fragToBeLoaded: String) :
    Fragment(), BroadcastInterface {

    /**
     * A document of the documents dialog: its type on the server, the fragment's members that hold
     * its camera capture or its picked document, the dialog's row holding its views (0 where the
     * views have ids of their own), the text shown while it uploads, and its views' ids.
     */
    class Document(
        val documentType: String, val cameraUri: KMutableProperty0<Uri?>, val galleryUri: KMutableProperty0<Uri?>,
        val row: Int = 0, val uploadingText: Int? = null, val imageViewId: Int = R.id.documentImageView,
        val pathTextViewId: Int = R.id.documentPathTextView, val replaceButtonId: Int = R.id.replaceDocumentButton
    ) {
        /**
         * Local path of the file attached here; stays empty until attach, and showDocument prefers
         * it over previousPath.
         */
        var contentPath = ""
        /**
         * Path of the document saved on the server, set by showSavedDocuments; it is shown by
         * appending it to LMS_REPOSITORY_URL.
         */
        var previousPath = ""
        /**
         * Set false on every attach and true only on an F001 answer; a document with a uri and
         * this false counts as waiting.
         */
        var isUploaded = false
        /**
         * A camera capture wins over a picked document; attach writes both sources, so at most one
         * of them is set after an attach.
         */
        val uri: Uri? get() = cameraUri.get() ?: galleryUri.get()
    }

    /** The documents of the dialog, in upload order. */
    abstract val documents: List<Document>

    /**
     * Created in onCreate; as a lateinit property it throws if read before then.
     */
    lateinit var apiInterface: APIInterface
    /**
     * The callback in onBody dismisses it whatever the answer is.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Its title counts uploads as uploadIndex/totalUploadIndex; it is dismissed when the chain
     * ends or an upload fails.
     */
    lateinit var progressDialogForUploading: SweetAlertDialog
    /**
     * Built anew by each showFileUploadDialog; showDocument and Document.view read their views
     * from it, so it must exist before either runs.
     */
    lateinit var docUploadDialog: Dialog
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Stays empty until onCreate; the receiver's filter and every uploadDocument call use it,
     * which routes upload answers back to this fragment.
     */
    var className = ""
    /** "0.0" until a place is taken from the map, the device or the saved profile. */
    var latitude = "0.0"
    var longitude = "0.0"
    /**
     * File made by captureImage; when the camera returns, onActivityResult takes its path.
     */
    private var photoFile: File? = null
    /**
     * Content uri of photoFile that the camera writes into; it becomes the document's cameraUri.
     */
    private var imageUri: Uri? = null
    /**
     * Document whose chooser was opened last; a camera or picker result is attached to it, and
     * while it is null those results are ignored.
     */
    private var chosenDocument: Document? = null
    /**
     * Count of uploads started in the current run, starting at 1; with three documents waiting the
     * titles read 1/3, 2/3, 3/3.
     */
    private var uploadIndex = 0
    /**
     * Number of documents waiting when Upload was tapped; fixed for the whole run.
     */
    private var totalUploadIndex = 0
    /**
     * Action waiting on a permission request; each withPermissions call that has to ask replaces
     * it.
     */
    private var permissionAction: (() -> Unit)? = null

    /**
     * The request codes differ so that onActivityResult can tell the camera, the picker and the
     * map apart.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_DEFAULT_FILE_PICKER = 7
    private val REQUEST_CODE_OF_LOCATION = 123
    private val PERMISSIONS_REQUEST = 100

    /**
     * Read anew from the active user on each access; context!! throws once the fragment is
     * detached.
     */
    val userId: String get() = User.getActiveUser(context!!).userID.toString()

    /**
     * Runs before the view exists, so the receiver, the client and the dialogs are ready for
     * everything that follows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // Uploads answer on this action through ProfileDataService.
        className = javaClass.simpleName + "-" + Constants.getBundelId(context)
        // className has to be set first, because the filter registered next is built from it.
        receiver = CommonBroadcastReceiver(this)
        context?.registerReceiver(receiver, IntentFilter(className))
        // Both progress dialogs are made once here and reused for every request and upload.
        progressDialog = Constants.progressDialog(context!!, getString(R.string.loading_text))
        progressDialogForUploading = Constants.progressDialogForUploading(context!!, getString(R.string.loading_text))
    }

    /**
     * Inflates the subclass's layoutId without attaching it, leaving the fragment manager to add
     * the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /** Sends the request; its body goes to [onBody] if the server answered, else the server error shows. */
    protected fun <T> Call<T>.onBody(onBody: (T) -> Unit) = enqueue(object : Callback<T> {
        // Both outcomes go through answered, so the progress dialog closes on either one.
        override fun onResponse(call: Call<T>, response: Response<T>) = answered(response.body(), null)

        override fun onFailure(call: Call<T>, t: Throwable) = answered(null, t)

        // Decides between the body and an error message; the error text depends on whether the
        // failure was a timeout.
        private fun answered(body: T?, failure: Throwable?) {
            // Dismissed before the isAdded check, so the dialog never stays open after the
            // fragment is gone.
            if (progressDialog.isShowing) progressDialog.dismiss()
            // A detached fragment can't resolve strings or show dialogs, so its answer is dropped.
            if (!isAdded) return
            failure?.printStackTrace()
            // A response without a body, such as an error status, shows server_not_responding; a
            // SocketTimeoutException shows connection_time_out instead.
            if (body != null) onBody(body)
            else showError(getString(if (failure is SocketTimeoutException) R.string.connection_time_out else R.string.server_not_responding))
        }
    })

    /**
     * Shows the message under the Opps_text title through Constants.showErrorDialog.
     */
    protected fun showError(message: String?) = Constants.showErrorDialog(context, getString(R.string.Opps_text), message.toString())

    /** A dialog of the layout without a title, which only its own buttons close. */
    protected fun dialog(layoutId: Int) = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert).apply {
        // Android requires window features to be requested before setContentView; requesting one
        // later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        setCancelable(false)
    }

    /**
     * Trimmed text of the EditText with that id; it is empty when there is no view or no such
     * field.
     */
    protected fun text(id: Int) = view?.findViewById<EditText>(id)?.text?.toString()?.trim().orEmpty()

    /**
     * Shows the no-internet dialog itself, so callers only need to return when this gives false.
     */
    protected fun isOnline(): Boolean {
        if (Constants.internetConnectionAvailable(context!!)) return true
        Constants.showNoInternetAvailableDialog(context!!, getString(R.string.Opps_text), getString(R.string.no_internet_connection))
        return false
    }

    /**
     * Finishing the host activity keeps Back from returning to the editor after the dashboard
     * opens.
     */
    protected fun openDashboard() {
        startActivity(Intent(context, DashboardActivity::class.java).putExtra("fragToBeLoaded", fragToBeLoaded))
        activity?.finish()
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    protected fun hasPermissions(permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Runs the action at once if the permissions are held, or once the user grants them; sends the
     * user to the app's settings once they were all refused for good.
     */
    protected fun withPermissions(permissions: Array<String>, settingsAlert: Int, action: () -> Unit) {
        // When the permissions are already held, the action runs synchronously inside this call.
        if (hasPermissions(permissions)) return action()
        // Only when every permission was refused for good does it go to settings; if just some
        // were, it asks again.
        if (permissions.all { RunTimePermissionsUtils.neverAskAgainSelected(activity!!, it) })
            return Constants.showAppSettingsAlert(context!!, getString(settingsAlert))
        // Kept so that onRequestPermissionsResult can run the action once the user answers.
        permissionAction = action
        // Fragment.requestPermissions sends the answer back to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, PERMISSIONS_REQUEST)
    }

    /**
     * Empty grantResults, as when a request is interrupted, counts as a refusal; one refused
     * permission is enough to keep the action from running.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) permissionAction?.invoke()
        else permissions.forEach { RunTimePermissionsUtils.setShouldShowStatus(context!!, it) }
    }

    /** The map starts from the place taken; the place picked there comes back with its address. */
    protected fun showMap() {
        // Both extras are parsed from the strings, so the "0.0" defaults start the map at 0,0.
        val intent = Intent(context, MapsMarkerActivity::class.java)
        intent.putExtra("addressOfLatitude", latitude.toDouble()).putExtra("addressOfLongitude", longitude.toDouble())
        startActivityForResult(intent, REQUEST_CODE_OF_LOCATION)
    }

    /** The saved profile's mapLocation holds "latitude,longitude". */
    protected fun showSavedLocation(mapLocation: String?) {
        // "12.97,77.59" splits into two parts and is kept; "" gives one part and "1,2,3" gives
        // three, and both leave the place as it was.
        val location = mapLocation.orEmpty().split(",")
        if (location.size == 2) {
            latitude = location[0]
            longitude = location[1]
        }
    }

    /**
     * Each saved entry fills the previousPath of the first document with the same type name;
     * unknown types are skipped, and a later entry of the same type overwrites an earlier one.
     */
    protected fun showSavedDocuments(reply: GetUserDocumentsResponse) {
        for (saved in reply.getDocList().orEmpty())
            documents.firstOrNull { it.documentType == saved.documentTypeName }?.previousPath = saved.docFilePath
    }

    /** The document's view in the documents dialog, looked up in its row where it has one. */
    private fun <T : View> Document.view(id: Int): T =
        if (row == 0) docUploadDialog.findViewById(id) else docUploadDialog.findViewById<View>(row).findViewById(id)

    /**
     * Each call builds a fresh dialog; attachments live in the Documents, so reopening the dialog
     * still shows them.
     */
    protected fun showFileUploadDialog() {
        // Assigned before the loop, because showDocument and Document.view look up their views in
        // this dialog.
        docUploadDialog = dialog(documentsLayoutId)
        for (document in documents) {
            showDocument(document)
            document.view<ImageView>(document.imageViewId).setOnClickListener { previewOrAttach(document) }
            document.view<TextView>(document.replaceButtonId).setOnClickListener { showDocTypesUploadDialog(document) }
        }
        // Back only closes the dialog; attached documents stay waiting.
        docUploadDialog.findViewById<Button>(R.id.backButton).setOnClickListener { docUploadDialog.dismiss() }
        // The button can always be tapped; uploadDocuments returns at once when nothing is
        // waiting.
        docUploadDialog.findViewById<Button>(uploadButtonId).setOnClickListener { uploadDocuments() }
        docUploadDialog.show()
    }

    /** Shows the document's attached file, else the one saved on the server; Upload is active while one waits. */
    private fun showDocument(document: Document) {
        // A new attachment hides the server copy until it is uploaded and the dialog is reopened
        // with fresh data.
        val path = document.contentPath.ifEmpty { document.previousPath }
        val imageView = document.view<ImageView>(document.imageViewId)
        // Shows only the last segment: "docs/7/id.pdf" shows "id.pdf", and an empty path shows
        // nothing.
        document.view<TextView>(document.pathTextViewId).text = File(path).name
        // Replace is shown only once there is a file to replace.
        document.view<TextView>(document.replaceButtonId).visibility = if (path.isEmpty()) View.GONE else View.VISIBLE
        // Order matters: PDFs get their icon, every other non-image gets the Word icon, and images
        // load through Glide from the local uri or else from the repository URL, falling back to
        // ic_user_pic.
        when {
            path.isEmpty() -> {}
            Constants.getDocumentType(path) == Constants.Companion.DOC_TYPE.PDF -> imageView.setImageResource(R.drawable.ic_v2_pdf)
            Constants.getDocumentType(path) != Constants.Companion.DOC_TYPE.IMAGE -> imageView.setImageResource(R.drawable.ic_v2_word_doc)
            else -> Glide.with(context!!).load(document.uri ?: Constants.LMS_REPOSITORY_URL + path).error(R.drawable.ic_user_pic)
                .centerCrop().into(imageView)
        }
        // Computed over all documents, so attaching any one of them relights Upload; only the
        // button's look changes.
        val waiting = documents.any { it.uri != null && !it.isUploaded }
        docUploadDialog.findViewById<Button>(uploadButtonId)
            .setBackgroundResource(if (waiting) R.drawable.roundedbutton else R.drawable.signupinvisiblebutton)
    }

    /** A tap on a document previews its attached or saved file; with none, it asks for one. */
    private fun previewOrAttach(document: Document) {
        // Same preference as showDocument: the attached file, else the saved one.
        val path = document.contentPath.ifEmpty { document.previousPath }
        val isImage = Constants.getDocumentType(path) == Constants.Companion.DOC_TYPE.IMAGE
        // Without a local uri the file is the server copy: images open in the Glide preview and
        // everything else goes to loadPDF, Word files included.
        when {
            path.isEmpty() -> showDocTypesUploadDialog(document)
            document.uri == null && isImage -> Constants.showImagePreviewDialogUsingGlide(context!!, Constants.LMS_REPOSITORY_URL + path)
            document.uri == null -> Constants.loadPDF(Constants.LMS_REPOSITORY_URL + path, context!!)
            isImage -> Constants.showImagePreviewDialog(context!!, document.uri!!)
            else -> Constants.showPreview(context!!, path)
        }
    }

    /** The camera or document chooser for the document. */
    private fun showDocTypesUploadDialog(document: Document) {
        // onActivityResult reads this later to know which document the camera or picker result
        // belongs to.
        chosenDocument = document
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.v2_create_content_pop_up)
        // Position 0 is Camera and 1 is Document, matching the order of this list.
        val adapter = CustomCreateContentOptionGridAdapter(context!!, arrayListOf("Camera", "Document"), dialog)
        adapter.setClickListener(object : CustomCreateContentOptionGridAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    // The camera path asks for CAMERA and READ_EXTERNAL_STORAGE together, so both
                    // must be granted.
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
            // A failure here or in getUriForFile, such as an authority no FileProvider declares,
            // lands in the catch and only shows a toast.
            photoFile = Constants.createImageFile("jpg", context!!)
            imageUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", photoFile!!)
            // With EXTRA_OUTPUT the camera writes to imageUri, which is why onActivityResult uses
            // photoFile rather than the returned intent.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), REQUEST_IMAGE_CAPTURE)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The wildcard type plus EXTRA_MIME_TYPES limits the choice to JPEG, PNG, PDF, DOC and DOCX.
     */
    private fun selectDoc() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg",
            "image/png", "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
        try {
            startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER)
        } catch (e: ActivityNotFoundException) {
            // When no app handles ACTION_GET_CONTENT, the in-app FilePicker answers under the same
            // request code.
            startActivityForResult(Intent(context, FilePicker::class.java), REQUEST_DEFAULT_FILE_PICKER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copied into a val so the smart-cast null check below holds.
        val document = chosenDocument
        // The map answers with result code 2, not RESULT_OK, so it is tested before the RESULT_OK
        // check would drop it; the extras keep their lower-case spellings.
        if (requestCode == REQUEST_CODE_OF_LOCATION && resultCode == 2 && data != null) {
            requireView().findViewById<EditText>(addressId).setText(data.getStringExtra("addressFromLatLong"))
            latitude = data.getStringExtra("addressOflatitude")!!
            longitude = data.getStringExtra("addressOflongitude")!!
        } else if (resultCode != Activity.RESULT_OK || document == null) {
            return
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A camera capture is attached without fileRejection; its file is always the jpg that
            // captureImage made.
            attach(document, photoFile!!.absolutePath, imageUri, null)
        } else if (requestCode == REQUEST_DEFAULT_FILE_PICKER) {
            // Drive and Downloads uris resolve through getPathFromDrive; for other uris, a null
            // path becomes "", which fails the exists check below.
            val uri = data?.data
            val path = if (Constants.isDriveUri(uri) || Constants.isDownloadsDocument(uri)) Constants.getPathFromDrive(context!!, uri)
                else Constants.getPathFromUri(context, uri).orEmpty()
            // Holds a string resource id, or null when the file is accepted.
            val rejection = fileRejection(document, File(path))
            if (rejection == null) attach(document, path, null, uri)
            else showError(getString(rejection))
        }
    }

    /** Why a picked file can't be the document: the photo must be an image, the others an image, PDF or Word file; 5000 KB at most. */
    private fun fileRejection(document: Document, file: File): Int? {
        // Extensions are compared in lower case, so "SCAN.JPG" passes.
        val images = listOf("png", "jpg", "jpeg")
        return when {
            // Checked in this order: a missing file, then the ProfileImage rule, then the general
            // types, then the size.
            !file.exists() -> R.string.file_type_not_supported_text
            document.documentType == "ProfileImage" && file.extension.lowercase() !in images -> R.string.files_accepted_alert_image
            file.extension.lowercase() !in images + listOf("pdf", "doc", "docx") -> R.string.files_accepted_alert_document
            // Uses whole kilobytes: 5,120,000 bytes is 5000 KB and is accepted, while 5,200,000
            // bytes is 5078 KB and is rejected.
            file.length() / 1024 > 5000 -> R.string.file_size_5_mb_alert
            else -> null
        }
    }

    /**
     * Writes through the document's property references, so the new uri lands in the fragment's
     * own field.
     */
    private fun attach(document: Document, path: String, cameraUri: Uri?, galleryUri: Uri?) {
        // Both sources are written, so a camera capture clears an earlier pick and the other way
        // round.
        document.cameraUri.set(cameraUri)
        document.galleryUri.set(galleryUri)
        document.contentPath = path
        // A new file waits again even if the document was uploaded before.
        document.isUploaded = false
        showDocument(document)
    }

    /** Uploads the attached documents one after the other, each once the one before is in. */
    private fun uploadDocuments() {
        // Waiting means attached and not yet uploaded, the same test used by uploadNextDocument
        // and onBroadcastReceived.
        val waiting = documents.count { it.uri != null && !it.isUploaded }
        if (waiting == 0 || !isOnline()) return
        // The counters restart for every run, including a retry after a failure.
        totalUploadIndex = waiting
        uploadIndex = 0
        uploadNextDocument()
    }

    /** Uploads the next document attached and not uploaded yet; when none is left, the dialog closes. */
    private fun uploadNextDocument() {
        // Takes the first waiting document in list order; onBroadcastReceived applies the same
        // choice to find the document in flight.
        val document = documents.firstOrNull { it.uri != null && !it.isUploaded }
        if (document == null) {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.documents_upload_succes_text), Toast.LENGTH_LONG).show()
            return docUploadDialog.dismiss()
        }
        // Incremented before the title is set, so the first upload reads 1/n.
        uploadIndex++
        // A document without a text of its own leaves the dialog's content text as it is.
        progressDialogForUploading.setTitleText("$uploadIndex/$totalUploadIndex")
            .setContentText(document.uploadingText?.let { getString(it) })
        progressDialogForUploading.show()
        // Passing className routes the answer back to this fragment's receiver.
        uploadDocument(context, className, document.contentPath, document.documentType, userId)
    }

    /** The server's answer to an upload: F001 when the whole file is in, and then the next one goes. */
    override fun onBroadcastReceived(intent: Intent?) {
        // The document in flight is still the first waiting one, since only this handler marks
        // documents uploaded; with none waiting the answer is ignored.
        val document = documents.firstOrNull { it.uri != null && !it.isUploaded } ?: return
        if (isUploaded(intent)) {
            document.isUploaded = true
            uploadNextDocument()
        } else {
            progressDialogForUploading.dismiss()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Deletes, through the content resolver, every camera capture still held; picked documents are
     * left alone.
     */
    fun deleteCapturedFile() {
        for (document in documents) document.cameraUri.get()?.let { context?.contentResolver?.delete(it, null, null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Captured photos are deleted as soon as the fragment is destroyed.
        deleteCapturedFile()
        // unregisterReceiver throws when the receiver isn't registered, and the empty catch
        // absorbs that.
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Callable without a fragment instance.
     */
    companion object {
        /** Uploads the file at path as the user's document of the type; the answer is broadcast on className. */
        fun uploadDocument(context: Context?, className: String, path: String, documentType: String, userId: String) {
            // The upload fills in FILE_* for each chunk it sends (DataService.sendChunk); the server
            // makes the ProfileImage the user's PhotoPath.
            val params = "{\"FileName\": \"FILE_NAME_PLACEHOLDER\", \"Caption\": null, \"FileSize\": FILE_SIZE, " +
                    "\"Buffer\": [FILE_CONTENT], \"ChunkSize\": FILE_LENGTH, \"Offset\": FILE_OFFSET, \"RepositoryPath\": null, " +
                    "\"Code\": \"FILE_CODE\", \"OrganizationID\": \"0\", \"DocumentType\": \"$documentType\", " +
                    "\"UserID\": \"$userId\"}"
            // The answer arrives in an extra keyed ProfileDataService.FILE_UPLOAD, which is the
            // key isUploaded reads.
            ProfileDataService(context, className, ProfileDataService.FILE_UPLOAD)
                .uploadKRDocument(Constants.appBaseURL + "FileUpload", path, null, userId, params)
        }

        /** Whether the broadcast answer of an upload says the whole file is in (F001). */
        fun isUploaded(intent: Intent?) = runCatching {
            // A missing extra, unparsable JSON or a missing statusCode each throw inside
            // runCatching, which makes the result null and so not uploaded.
            JSONObject(intent?.getStringExtra(ProfileDataService.FILE_UPLOAD)!!).getString("statusCode")
        }.getOrNull() == Constants.statusCodeF001
    }
}
