/*
 * Runs a volunteer profile screen that handles both a first registration and edits to an existing
 * profile. When the view is created it loads either the saved profile and documents (when
 * Constants.isRegistered) or the language and service-type lists. The form, the device location,
 * the chosen languages and service types, and two attachments (a profile photo and an Aadhaar
 * card) live in fields that the callbacks share. Attachments come from the camera or a document
 * picker through onActivityResult. They are uploaded one at a time through ProfileDataService,
 * whose results come back as broadcasts to onBroadcastReceived, which starts the second upload
 * after the first. The update button validates the form and sends everything in one Retrofit
 * request; a new registration needs both documents uploaded first, and latitude and longitude hold
 * the string "0.0" until a location is known.
 */
package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.adapters.LanguagesAdapterNew
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.profile.ProfileDataService
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.GetLanguagesListResponse
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserDocumentsResponse
import com.example.helpinghand.retrofit.model.GetUserProfileLanguageProficiencyList
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.GetUserProfileUserDetailsList
import com.example.helpinghand.retrofit.model.GetUserProfileserviceOfferedList
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.retrofit.model.UpdateUserProfileResponse
import com.example.helpinghand.textViewFonts.TextView_Roboto_Medium
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.FilePicker
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.RunTimePermissionsUtils
import com.example.helpinghand.webService.BroadcastInterface
import com.example.helpinghand.webService.CommonBroadcastReceiver
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Regex
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Fragment that lets a volunteer update their profile: fields, property accessors and the listeners
// used for language, service and location choices.
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {
    /**
     * A CommonBroadcastReceiver built in onCreate with this fragment as its BroadcastInterface and
     * registered for the className action. Upload results reach onBroadcastReceived through it.
     * onDestroy unregisters it.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Taken from the activity in onCreate. captureResource and selectDoc pass it to
     * resolveActivity, so neither may run before onCreate, or the lateinit access throws.
     */
    lateinit var packageManager: PackageManager
    lateinit var contentResolver: ContentResolver

    /**
     * Set by captureImage before any permission request, so that onRequestPermissionsResult can
     * resume the capture in the same mode once the camera and storage permissions are granted.
     */
    lateinit var captureMode: FILE_TYPE
    lateinit var caputreContentPath: String
    /**
     * The FileProvider URI passed to the camera as EXTRA_OUTPUT. After a successful capture,
     * onActivityResult copies it into attachPhotoCameraUploaded or attachAadharCardCameraUploaded,
     * depending on uploadFileType.
     */
    lateinit var imageUri: Uri
    lateinit var fileName: String
    /**
     * Rebuilt on every showFileUploadDialog call. onActivityResult looks up the preview views
     * inside it, so a camera or picker result can only be handled after this dialog has been
     * created.
     */
    lateinit var docUploadDialog: Dialog
    lateinit var profilePicStatusTextView: TextView
    /**
     * The Retrofit service created in onCreate. It serves the service-type, language, profile,
     * document and profile-update calls.
     */
    lateinit var apiInterface: APIInterface
    /**
     * Shown during the Retrofit calls and location lookups. Each callback dismisses it before
     * checking isAdded, so it closes even if the fragment has gone.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Shown only during file uploads, with a title of the form "uploaded-so-far/total". It is
     * dismissed by onBroadcastReceived, by showDocumentsUploadedSuccessfully, or when starting an
     * upload throws.
     */
    lateinit var progressDialogForUploading: SweetAlertDialog
    /**
     * Closed by getServiceTypesList once isPageLoad is false. It must be initialised before such a
     * response arrives; otherwise the access throws inside that callback's try block.
     */
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    /**
     * Cleared and refilled with service names on each successful getServiceTypesList response. It
     * is also cleared when the user-document response arrives.
     */
    val serviceTypeNamesList = java.util.ArrayList<String>()
    val serviceCategoryNamesList = java.util.ArrayList<String>()
    /**
     * Filled with language names in server order from the getLanguageList response.
     */
    val langNamesList = java.util.ArrayList<String>()
    lateinit var serviceTypesSpinner: SpinnerDialog
    /**
     * Names of the service types checked in the services dialog, kept in step by onChildClick. The
     * save button joins them into the service types field. The list is kept between dialog
     * openings, so earlier checks stay in it.
     */
    val tempSelectedServiceTypesList = java.util.ArrayList<String>()
    /**
     * Replaced by each showLanguagesDialog call, so LanguagesDataObjReciever always dismisses the
     * most recent dialog. If a language broadcast arrives before any dialog exists, the lateinit
     * access throws and the receiver's catch ends its work.
     */
    lateinit var languagesDialog: Dialog
    /**
     * The form values from volunterName down to mobileNo are copied from the EditTexts by
     * validateNRegisterVolunteer and read by updateUserDetailsService. The request can only be
     * built after validation has filled them.
     */
    lateinit var volunterName: String
    lateinit var emailId: String
    lateinit var dateAndTime: String
    lateinit var aadharNumber: String
    lateinit var address: String
    lateinit var mobileNo: String
    /**
     * Filled from the profile response and used only to build the comma-separated text of the
     * language and service fields.
     */
    lateinit var selectedLangDetail: List<GetUserProfileLanguageProficiencyList>
    lateinit var selectedService: List<GetUserProfileserviceOfferedList>
    /**
     * Comma-joined display text for the service types field. Tapping the field resets it to null,
     * so a save rebuilds it from tempSelectedServiceTypesList instead of appending to the old
     * text.
     */
    private var selectedServiceTypes: String? = null
    /**
     * The service types from the server. onChildClick sets the isSelected flag on these same
     * objects, and updateUserDetailsService reads those flags to decide which services go into the
     * request.
     */
    lateinit var serviceTypesListObj: ArrayList<GetServiceTypesResponse.ServiceTypes>
    lateinit var serviceCategoryListObj: ArrayList<GetServiceCategoryResponse.ServiceCategory>
    /**
     * Set by the language-list response. The languages field click passes it to
     * showLanguagesDialog, and an uninitialised value there throws into that click's catch, which
     * shows the server-not-responding toast.
     */
    lateinit var languagesListObj: List<GetLanguagesList>
    /**
     * A single SweetAlertDialog reused for the turn-on-GPS prompt. It is created in onCreate
     * before any location lookup that might show it. onResume dismisses it when the user comes
     * back from the settings screen.
     */
    lateinit var showAlertDialog: SweetAlertDialog
    lateinit var userDetailsObj: List<GetUserProfileUserDetailsList>

    /**
     * Cancelled when the upload dialog's back button is pressed, and by DownloadsImage itself when
     * it finishes. Null means there is nothing to cancel.
     */
    var asyncTask: DownloadsImage? = null

    /**
     * Hides the keyboard on a touch of the root layout and returns false, so the touch is not
     * consumed and the layout still handles it normally.
     */
    private val closeKeyboardTouchListener = View.OnTouchListener { view, event ->
        Constants.hideKeyboard(view, context!!)
        false
    }

    /**
     * Read when a service-type response arrives. While it is true, the response only clears it.
     * Once it is false, each non-empty response also closes the category spinner and clears the
     * chosen service types. The unregistered path sets it to false in onViewCreated right after
     * starting the first request.
     */
    private var isPageLoad: Boolean = true

    /**
     * Registered in onCreate for the Constants.languagesAdapter action. It closes the languages
     * dialog and takes the chosen languages from the "languageDataObj" extra as an ArrayList of
     * SelectedLangListData. That list replaces selectedLangListData_ and is joined into the
     * languages field.
     */
    private val LanguagesDataObjReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (languagesDialog.isShowing) {
                    languagesDialog.dismiss()
                }

                // A missing extra leaves both the selection list and the field unchanged; only the
                // dialog is closed.
                if (intent.getSerializableExtra("languageDataObj") != null) {
                    selectedLangListData_ =
                        intent.getSerializableExtra("languageDataObj") as ArrayList<SelectedLangListData>


                    // selectedLanguages is set back to null when the languages field is tapped, so
                    // the join starts fresh. For example, the entries Hindi then Tamil give
                    // "Hindi, Tamil".
                    for (i in 0 until selectedLangListData_.size) {
                        if (selectedLanguages != null) {
                            selectedLanguages =
                                selectedLanguages!! + ", " + selectedLangListData_.get(i).languageName
                        } else
                            selectedLanguages = selectedLangListData_.get(i).languageName.toString()

                    }

                    // view is null if the broadcast arrives after the view has been destroyed. The
                    // !! then throws, and the surrounding catch swallows the exception.
                    view!!.findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText)
                        .setText(selectedLanguages)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Comma-joined text of the language names shown in the languages field. It is set to null
     * before the dialog opens and rebuilt by the receiver or by the profile load.
     */
    var selectedLanguages: String? = null
    /**
     * The language choices sent in the update request. The same instance is handed to
     * LanguagesAdapterNew, and the receiver replaces it with the broadcast list. Validation of a
     * new registration requires at least one entry.
     */
    internal var selectedLangListData_: ArrayList<SelectedLangListData> = java.util.ArrayList()
    /**
     * The broadcast action for upload results. It carries the bundle id. The receiver is
     * registered for this action, and the same string is passed to ProfileDataService with each
     * upload.
     */
    internal var className: String = ""
    /**
     * Called by ServicesTypeAdapter when a checkbox changes. The flag is set on the shared
     * ServiceTypes object so the request builder sees it, and the name list drives the field text.
     */
    private val onChildClick = object : ServicesTypeAdapter.ClickListener {
        override fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean) {
            if(isSelected){
                selectedServiceType.isSelected = true
                tempSelectedServiceTypesList.add(selectedServiceType.serviceName!!)
            }
            else{
                selectedServiceType.isSelected = false
                // remove takes out only the first entry with this name. If the same name appears
                // under two categories, one copy stays in the list.
                tempSelectedServiceTypesList.remove(selectedServiceType.serviceName)
            }

        }
    }

    lateinit var selectedFilePath: String
    /**
     * Cleared whenever a later service-type response resets the service selection.
     */
    var selectedServiceId: String = ""
    /**
     * Latitude and longitude are kept as strings. Every check compares them against the literal
     * "0.0" to mean "no location yet", so a real fix of exactly 0.0 also reads as missing. They
     * are sent as "latitude,longitude" in the update request.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    /**
     * The request code for the location permission request. onRequestPermissionsResult matches on
     * it.
     */
    private var LocationPermissionId = 44
    /**
     * Created in onCreate and created again in requestNewLocationData before asking for a fresh
     * fix.
     */
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Holds SystemClock.elapsedRealtime() truncated to Int and is compared against the full Long
     * value for a 1000 ms debounce. The upload button, the service types field and the languages
     * field share it, so a tap on any of them within a second of an accepted tap on another is
     * ignored.
     */
    var mLastClickTime: Int = 0
    /**
     * Empty until a gender button is tapped or the profile loads. The male button sets "1" and the
     * female button "0", and validation refuses an empty value.
     */
    private var selectedGenderId = ""
    private val VIDEO_PERMISSIONS = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * The only capture mode; captureResource branches on it.
     */
    enum class FILE_TYPE {
        image
    }

    /**
     * The two values uploadFileType can take. onActivityResult tests only for profilePhoto, and
     * any other value is treated as the Aadhaar card.
     */
    private var profilePhoto = "profilePhoto"
    private var aadharCard = "aadhaar"
    /**
     * Set when a replace link or an empty preview is tapped, just before the camera/document
     * chooser opens. onResume refreshes the location only while this is still empty.
     */
    private var uploadFileType = ""
    /**
     * Request codes for the camera, the two document pickers, the permission requests and the
     * preview permission. They are matched in onActivityResult and onRequestPermissionsResult.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_DEFAULT_FILE_PICKER = 7
    private val MY_PERMISSIONS_REQUEST_CAMERA = 100
    val MY_PERMISSIONS_REQUEST_GALLERY = 200
    private val REQUEST_SELECT_DOCUMENT = 300
    private val SHOW_IMAGE_PREVIEW = 400

    private var permissionRequestDilog: AlertDialog? = null
    /**
     * Created by Constants.createImageFile for each camera capture. If creation throws, the
     * previous value stays, which is null on the first capture.
     */
    private var photoFile: File? = null
    /**
     * uploadIndex counts the uploads started and totalUploadIndex counts those pending when Next
     * was pressed. Together they form the "1/2" style progress title.
     */
    private var uploadIndex = 0
    private var totalUploadIndex = 0
    /**
     * Set by the upload button so that a second tap cannot open another upload dialog. Only the
     * dialog's back button and a completed upload clear it.
     */
    private var isUploadButttonClicked = false
    /**
     * The fields below hold, for each document, the camera and gallery URIs and file paths. A
     * non-null URI means a file is attached. The matching status flag says which of camera or
     * gallery is current, and each new attachment sets one flag and clears the other.
     */
    var attachPhotoCameraUploaded: Uri? = null
    /**
     * True once a profile photo has been attached in this session. isProfAddharSelected is the
     * same for the Aadhaar card. setDocType and the Next button read both.
     */
    private var isProfPicSelected = false
    private var attachPhotoCameraUploadedContentPath: String = ""
    var attachPhotoGalleryUploaded: Uri? = null
    private var isProfAddharSelected = false
    private var attachPhotoGalleryUploadedContentPath: String = ""
    var attachAadharCardCameraUploaded: Uri? = null
    private var attachAadharCardCameraUploadedContentPath: String = ""
    var attachAadharCardGalleryUloaded: Uri? = null
    private var attachAadharCardGalleryUloadedContentPath: String = ""
    private val REQUEST_CODE_OF_LOCATION = 123
    private var isLoactionSelected = false
    /**
     * Server paths of the saved photo and Aadhaar file. Relative paths get
     * Constants.LMS_REPOSITORY_URL prefixed when displayed. Each is cleared once a new upload of
     * that document succeeds.
     */
    private var prviousProfPath: String = ""
    private var prviousAadharPath: String = ""
    /**
     * Local files written by DownloadsImage for previews. deleteCapturedFile removes them.
     */
    private var prviousProfTempPath: String = ""
    private var prviousAadharTempPath: String = ""
    /**
     * Status flags that choose between the camera and the gallery attachment of each document when
     * previewing and uploading.
     */
    private var attachPhotoCameraStatusUploaded = false
    private var attachPhotoGalleryStatusUploaded = false
    private var attachAadharCardCameraStatusUploaded = false
    private var attachAadharCardGalleryStatusUploaded = false
    private var isLocationIconClicked: Boolean = false

    private var attachPhotoGalleryUploadedSelectedUri = ""
    private var attachAadharCardGalleryUloadedSelectedUri = ""
    /**
     * Set before a preview download starts, so DownloadsImage can record the temp file under the
     * right document.
     */
    private var photoPreviewClicked = false
    private var aadharPreviewClicked = false
    /**
     * Once a location has been picked or the profile has loaded, tapping the address field no
     * longer opens the map and the text can be edited. The "change location" link stays available.
     */
    private var disableAddressEditClick: Boolean = false
    /**
     * The in-progress flags tell onBroadcastReceived which upload its result belongs to. The
     * uploaded flags record server success and are cleared whenever a new file is attached for
     * that document.
     */
    private var isAadharCardUploadInprogress = false
    private var isPhotoUploadInprogress = false
    private var isAadharCardUploaded = false
    private var isPhotoUploaded = false
    /**
     * Set when the pending uploads finish. It keeps the Next button inactive and makes further
     * presses return early until a new file is attached.
     */
    private var isAllFilesUploaded = false

    /**
     * Receives the single fix requested by requestNewLocationData and closes the progress dialog
     * that getLatitudeAndLongitude left open.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(
            locationResult: LocationResult
        ) {
            val mLastLocation: Location = locationResult.lastLocation
            try {
                // The dismiss is wrapped so that a dialog in a bad window state cannot stop the
                // coordinates from being stored below.
                if (progressDialog.isShowing()) {

                    progressDialog.dismiss()

                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The coordinates are taken only while either still holds the "0.0" starting value,
            // so the first fix is kept and later fixes do not replace it.
            if (latitude == "0.0" || longitude == "0.0") {
                latitude = mLastLocation.latitude.toString()
                longitude = mLastLocation.longitude.toString()
            }
        }
    }

    /**
     * Positions match the order of the names in showDocTypesUploadDialog: 0 is "Camera" and 1 is
     * "Document". The camera path needs both camera and storage permissions, while the document
     * path needs only storage.
     */
    private val popUpClickListener = object : CustomCreateContentOptionGridAdapter.ClickListener {
        override fun onItemClick(position: Int) {
            // captureImage does its own permission check, so this branch returns straight after
            // calling it.
            if (position == 0) {
                captureImage()
                return
            }
            if (position == 1) {
                if (checkCameraGallery()) {
                    selectDoc()
                } else {
                    requestGalleryPermissions(MY_PERMISSIONS_REQUEST_GALLERY)
                }
            }
        }
    }

    /**
     * The order matters here. The resolver and package manager are set first for later intent
     * checks. The receivers are registered here and unregistered in onDestroy. The progress and
     * alert dialogs are created before the location lookup, because getLatitudeAndLongitude and
     * showAlertToTurnOnGps use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentResolver = activity!!.contentResolver
        packageManager=activity!!.packageManager

        apiInterface = APIClient.client.create(APIInterface::class.java)
        // The action string includes the bundle id, so only this app's upload broadcasts reach the
        // receiver.
        className = "UpdateVolunteerProfileFragment-" + Constants.getBundelId(context)
        receiver= CommonBroadcastReceiver(this)
        context?.registerReceiver(receiver, IntentFilter(className))
        context?.registerReceiver(LanguagesDataObjReciever,
            IntentFilter(Constants.languagesAdapter))

        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        progressDialogForUploading = Constants.progressDialogForUploading(context!!, resources.getString(R.string.loading_text))
        showAlertDialog = SweetAlertDialog(context!!)

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        // Below API 23, location permission is granted at install time, so the location is read
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkLocactionPermission()) {
                getLocationValue()
            } else {
                requestLocationPermissions()
            }
        } else {
            getLocationValue()
        }

    }

    /**
     * Only inflates the layout. All wiring happens in onViewCreated, once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val title = activity?.title
        val view = inflater.inflate(R.layout.fragment_update_volunteer_profile, container, false)
        return view
    }

    /**
     * Wires every control, sets the volunteer user type, and then loads either the existing
     * profile (registered) or the lists a new volunteer picks from.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uploadButton = view.findViewById<Button>(R.id.volunteerUploadButton)
        // Keeps the soft keyboard from appearing when the upload button takes focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadButton.showSoftInputOnFocus = false
        }

        // Leaving needs a connection. Captured and temporary files are deleted first. A logged-in
        // user goes to DashboardActivity with fragToBeLoaded "7" and this activity finishes;
        // otherwise the login fragment replaces this one.
        requireView().findViewById<ImageView>(R.id.volunteerUpdateBackButton).setOnClickListener() {
            if (Constants.internetConnectionAvailable(context!!)) {
                deleteCapturedFile()

                if (User.getActiveUser(context!!).isLoggedIn) {
                    val intent = Intent(getContext(), DashboardActivity::class.java)
                    intent.putExtra("fragToBeLoaded", "7");
                    startActivity(intent);
                    activity?.finish()
                } else {
                    loadFragment(LoginpageFragment())
                }
            } else {
                com.example.helpinghand.utils.Constants.showNoInternetAvailableDialog(
                    context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }

        // These globals are read later: updateUserDetailsService sends Constants.userTypeId, and
        // its success branch maps "7" to fragToBeLoaded "7".
        Constants.userTypeName = "Volunteer"
        Constants.userTypeId = "7"


        // Two guards apply. A tap within 1000 ms of the last accepted tap is ignored.
        // isUploadButttonClicked also stays true until the dialog's back button or a completed
        // upload clears it, so only one upload dialog can be open.
        requireView().findViewById<Button>(R.id.volunteerUploadButton).setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            if (isUploadButttonClicked) {
                return@setOnClickListener
            }
            isUploadButttonClicked = true
            mLastClickTime = SystemClock.elapsedRealtime().toInt()

            com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)
            showFileUploadDialog()
        }

        // The underlined "change location" link reuses the location icon's handler.
        requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
            .setOnClickListener {
                requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
                    .performClick()
            }

        // Opens the map only until a location has been chosen or loaded. After that, taps only
        // edit the text.
        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setOnClickListener {
                if (!disableAddressEditClick) {
                    requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
                        .performClick()
                }
            }

        // restrict the address to letters, digits and a few punctuation characters
        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 #,@*/{}|()_.-& "))
        // The raw input type sets the keyboard layout to text, while the key listener set above
        // still limits which characters are accepted.
        requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
            .setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)

        // Needs a connection and an enabled location provider. With no coordinates yet, it fetches
        // them (or asks for permission) and the user taps again. With coordinates, it opens
        // MapsMarkerActivity centred on them.
        requireView().findViewById<ImageView>(R.id.show_location_imageView_volunteer)
            .setOnClickListener {
                com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                if (!com.example.helpinghand.utils.Constants.internetConnectionAvailable(
                        context!!
                    )
                ) {
                    com.example.helpinghand.utils.Constants.showNoInternetAvailableDialog(
                        context!!,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.no_internet_connection))
                    return@setOnClickListener
                }

                // A disabled provider shows the turn-on-GPS prompt instead of attempting a lookup.
                if (!isLocationEnabled()) {
                    showAlertToTurnOnGps()
                    return@setOnClickListener
                }

                // The flag is set before the branches and cleared by onResume and by the map
                // result.
                isLocationIconClicked = true
                if (latitude == "0.0" || longitude == "0.0") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkLocactionPermission()) {
                            getLocationValue()
                        } else {
                            requestLocationPermissions()
                        }
                    } else {
                        getLocationValue()
                    }
                } else {
                    // Both branches open the map centred on the stored coordinates. The result
                    // comes back under REQUEST_CODE_OF_LOCATION.
                    if (isLoactionSelected) {
                        val intent = Intent(getContext(), MapsMarkerActivity::class.java)
                        val bundle = Bundle()
                        bundle.putDouble("addressOfLongitude", longitude.toDouble())
                        bundle.putDouble("addressOfLatitude", latitude.toDouble())
                        intent.putExtras(bundle)
                        startActivityForResult(intent, REQUEST_CODE_OF_LOCATION)
                    } else {
                        if (latitude != "0.0" && longitude != "0.0") {
                            val intent = Intent(getContext(), MapsMarkerActivity::class.java)
                            val bundle = Bundle()
                            bundle.putDouble("addressOfLongitude", longitude.toDouble())
                            bundle.putDouble("addressOfLatitude", latitude.toDouble())
                            intent.putExtras(bundle)
                            startActivityForResult(intent, REQUEST_CODE_OF_LOCATION)
                        }
                    }
                }
            }

        requireView().findViewById<TextView_Roboto_Medium>(R.id.volunteerResponsibilitiesBenefitsTextView)
            .setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView_Roboto_Medium>(R.id.volunteerResponsibilitiesBenefitsTextView)
            .setOnClickListener {
                val alertDialog: AlertDialog = AlertDialog.Builder(context).create()
                alertDialog.setMessage("Coming soon");
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialog, which ->

                }
                alertDialog.show()
                alertDialog.setCanceledOnTouchOutside(false)
            }


        // displaying the user's email on screen
        requireView().findViewById<EditText>(R.id.volunteerEmailIDEditText)
            .setText(Constants.emailID)

        // displaying the user's mobile no on screen
        requireView().findViewById<EditText>(R.id.volunteerMobileNoEditText)
            .setText(Constants.mobileNo)

        requireView().findViewById<EditText>(R.id.voluteerLoginNameEditText)
            .setText(Constants.userName)
        requireView().findViewById<EditText>(R.id.voluteerLoginNameEditText).isEnabled = false

        // Registered volunteers get their saved profile and documents, with the language and
        // service fields locked. New volunteers load the language list and every service type,
        // using category id "0".
        if (com.example.helpinghand.utils.Constants.isRegistered) {
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).isEnabled =
                false
            requireView().findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).isEnabled =
                false
            getUserProfileDetails() // getting volunteer profile details on page load

            // Fills prviousAadharPath from the AADHAAR entry so the upload dialog can show the
            // saved card.
            getUserDocument()


            requireView().findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                View.VISIBLE

            // Focus lets the root view receive key events for the back handler set further down.
            view.isFocusableInTouchMode = true
            view.requestFocus()

        } else {
            // The language list must arrive before the languages field is tapped; otherwise
            // showLanguagesDialog reads an uninitialised list and a toast is shown.
            getLanguageList()
            getServiceTypesList("0")
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).isEnabled =
                true

            requireView().findViewById<Button>(R.id.volunteerUploadButton).visibility = View.VISIBLE

            requireView().findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                View.VISIBLE

            // Set right after the request starts, so the first service-type response already runs
            // the non-page-load branch.
            isPageLoad = false
        }

        requireView().findViewById<ConstraintLayout>(R.id.volunteerUpdateLayout)
            .setOnTouchListener(closeKeyboardTouchListener)


        // Validation removes every space from this field before counting its 12 digits, so spacing
        // added while typing does not count.
        requireView().findViewById<EditText>(R.id.volunteerUpdateAadharNumberEditTextView)
            .addTextChangedListener(FourDigitGroupingTextWatcher())

        // The male and female handlers mirror each other: each highlights its own button, resets
        // the other, and stores "1" (male) or "0" (female) as the gender sent in the request.
        requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton).setOnClickListener {
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.colormale_icon, 0, 0, 0)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_icon, 0, 0, 0)
            val color = ContextCompat.getColor(
                context!!,
                R.color.genderbutton_onclicktext
            )
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton).setTextColor(color)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setTextColor(Color.BLACK)
            selectedGenderId = "1"
        }

        requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton).setOnClickListener {
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setBackgroundResource(R.drawable.onclick_stroke_layout)
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.colorfemale_icon, 0, 0, 0)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setBackgroundResource(R.drawable.updateprofilebutton)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_icon, 0, 0, 0)
            val color = ContextCompat.getColor(
                context!!,
                R.color.genderbutton_onclicktext
            )
            requireView().findViewById<Button>(R.id.volunteerUpdateFemaleButton).setTextColor(color)
            requireView().findViewById<Button>(R.id.volunteerUpdateMaleButton)
                .setTextColor(Color.BLACK)
            selectedGenderId = "0"
        }

        // Validation runs first, and only then is the update request sent.
        requireView().findViewById<Button>(R.id.volunteerUpdateButton).setOnClickListener {
            validateNRegisterVolunteer()
        }

        requireView().findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText)
            .setOnClickListener(VolunteerServiceCategoryClickListener(this, view))

        // This field is disabled for registered volunteers, so only a new registration reaches
        // this dialog.
        requireView().findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
            .setOnClickListener {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()

                com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                // Resetting the text makes the dialog's save build it again from the current
                // checked list.
                selectedServiceTypes = null

                showServicesTypesDialog()
            }

        // Only new volunteers can open the language picker. Registered volunteers see the saved
        // languages in a disabled field.
        if (!com.example.helpinghand.utils.Constants.isRegistered) {
            requireView().findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText)
                .setOnClickListener {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime().toInt()

                    com.example.helpinghand.utils.Constants.hideKeyboard(view, context!!)

                    // Cleared so the language broadcast builds the field text from scratch.
                    selectedLanguages = null

                    try {
                        showLanguagesDialog(languagesListObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            getContext(),
                            resources.getString(R.string.server_not_responding),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }

        // For logged-in users, the hardware back key behaves like the on-screen back button.
        if (User.getActiveUser(context!!).isLoggedIn) {
            view.isFocusableInTouchMode = true
            view.requestFocus()
            // Only ACTION_UP is handled, so a press counts once. The whole back stack is popped
            // before the back button's handler starts DashboardActivity.
            view.setOnKeyListener() { v, keyCode, event ->


                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    requireView().findViewById<ImageView>(R.id.volunteerUpdateBackButton)
                        .performClick()
                    true
                } else {
                    false
                }


            }
        }


    }

    //**************************ServiceTypeList********************************
    private fun getServiceTypesList(catId: String) {
        // Loads service types for a category id (the shown calls pass "0"). The names are stored,
        // and after the first load the chosen service types are reset.
        progressDialog.show()
        // The callback runs on the main thread. It dismisses the progress dialog before anything
        // else, so the dialog closes even if the fragment has been detached.
        apiInterface.getServiceTypes(GetServiceTypesRequest(catId))
            .enqueue(object : Callback<GetServiceTypesResponse> {
                override fun onResponse(
                    call: Call<GetServiceTypesResponse>,
                    response: Response<GetServiceTypesResponse>
                ) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    // Once detached, resources and view are unavailable, so nothing more is done.
                    if (!isAdded) return

                    // A response that Constants.analyseResponse rejects shows the
                    // server-not-responding dialog and leaves the current lists untouched.
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }

                    // Cleared only after a valid response arrives, so a failed call keeps the
                    // previous names.
                    serviceTypeNamesList.clear()

                    val response1 = response.body()

                    try {
                        // A null body yields a null statusCode, which compares unequal to the
                        // constant, so the server error dialog is shown.
                        if (response1?.statusCode.equals(Constants.statusCodeS001, false)) {
                            serviceTypesListObj = response1!!.servicetypes
                            // An empty list is still stored. showServicesTypesDialog treats an
                            // empty list as the server not responding.
                            if (serviceTypesListObj.size != 0) {
                                for (m in 0 until serviceTypesListObj.size) {
                                    val obj_name = serviceTypesListObj.get(m).serviceName
                                    serviceTypeNamesList.add(obj_name)
                                }
                                // After the first load, a new category replaces the offered types.
                                // The spinner closes, and the selected id and the field text are
                                // cleared so no stale service type stays shown.
                                if (!isPageLoad) {
                                    serviceCategoryNamesSpinner.closeSpinerDialog()
                                    view!!.findViewById<RelativeLayout>(R.id.volunteerUpdateServiceTypesLayout).visibility =
                                        View.VISIBLE
                                    selectedServiceId = ""
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                                        .setText("")
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                                        .hint = resources.getString(R.string.select_services_types)
                                } else {
                                    isPageLoad = false
                                }
                            }
                        } else {
                            Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                                resources.getString(R.string.Opps_text),
                                resources.getString(R.string.server_error_header)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The finally block dismisses the dialog again in case the error dialog or
                        // an exception came before it was closed.
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                    }
                }

                // Network failures dismiss the progress dialog and show the server-not-responding
                // dialog, unless the fragment has been detached.
                override fun onFailure(call: Call<GetServiceTypesResponse>, t: Throwable) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    if (!isAdded) return
                    t.printStackTrace()
                    Constants.showErrorDialog(this@UpdateVolunteerProfileFragment.context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }

            })

    }

    //********************************Languages List***********************************
    private fun getLanguageList() {
        // Loads the languages offered to a new volunteer. No progress dialog is shown, and a null
        // body is ignored without a message.
        apiInterface.getLanguages()
            .enqueue(object : Callback<GetLanguagesListResponse> {
                override fun onResponse(
                    call: Call<GetLanguagesListResponse>,
                    response: Response<GetLanguagesListResponse>
                ) {
                    // The detached check comes first because the error paths need context and
                    // resources.
                    if (!isAdded) return
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(
                            context!!,
                            resources!!.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }

                    val response1 = response!!.body()

                    if (response1 != null) {
                        try {
                            if (response1.statusCode.equals(Constants.statusCodeS001, false)) {
                                languagesListObj = response1.list
                                // Names are appended in server order, matching languagesListObj
                                // index for index.
                                for (m in 0 until languagesListObj.size) {
                                    val obj_name = languagesListObj.get(m).languageName
                                    langNamesList.add(obj_name)
                                }
                            } else {
                                Constants.showErrorDialog(
                                    context!!,
                                    resources!!.getString(R.string.Opps_text),
                                    resources.getString(R.string.server_not_responding)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Constants.showErrorDialog(
                                context!!,
                                resources!!.getString(R.string.Opps_text),
                                resources.getString(R.string.server_not_responding)
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<GetLanguagesListResponse>, t: Throwable) {
                    if (!isAdded) return
                    t.printStackTrace()
                    Constants.showErrorDialog(
                        context!!,
                        resources!!.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }

            })
    }

    /**
     * Builds the full profile request from the validated fields, the language choices and the
     * checked service types, then sends it. It must run after validateNRegisterVolunteer, which
     * sets the lateinit fields it reads.
     */
    private fun updateUserDetailsService() {
        progressDialog.show()

        // Each language becomes flags of "1" or "0" for speak, read and write, plus its change
        // type. For example, canSpeak true with the others false gives "1", "0", "0".
        var selectedLangListDataObj = ArrayList<UpdateUserProfileRequest.langDetails>()
        for (i in selectedLangListData_.indices) {
            var canspeak = "0"
            var canRead = "0"
            var canwrite = "0"
            if (selectedLangListData_[i].canSpeak) {
                canspeak = "1"
            }
            if (selectedLangListData_[i].canRead) {
                canRead = "1"
            }
            if (selectedLangListData_[i].canWrite) {
                canwrite = "1"
            }
            selectedLangListDataObj.add(
                UpdateUserProfileRequest.langDetails(selectedLangListData_[i].languageID, canspeak, canRead, canwrite,
                        selectedLangListData_[i].changeType)
            )
        }

        // below code for service detail
        var serviceDetailObj = ArrayList<UpdateUserProfileRequest.serviceDetails>()

        // Registered volunteers never load service types on this screen, so the list may be
        // uninitialised. The request then carries an empty service list.
        if (this::serviceTypesListObj.isInitialized) {
            var selectedServieTypeListData: ArrayList<GetServiceTypesResponse.ServiceTypes> = serviceTypesListObj
            for (serviceType in 0 until selectedServieTypeListData.size) {
                if (selectedServieTypeListData[serviceType].isSelected) {
                    // Only checked types are sent, each with an empty second value and change type
                    // "I".
                    serviceDetailObj.add(
                        UpdateUserProfileRequest.serviceDetails(
                        selectedServieTypeListData[serviceType].serviceID, "", "I"
                    ))
                }
            }
        }

        // Today's date in dd/MM/yyyy with English digits is sent as one of the request fields.
        var formatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        // The arguments are positional. The user id goes both first and later in the list, and the
        // map location is "latitude,longitude", for example "12.97,77.59".
        apiInterface.updateUserPofile(
            UpdateUserProfileRequest(
                User.getActiveUser(context!!).userID.toString(),
                volunterName, selectedGenderId,
                formatter.format(Date()),
                aadharNumber,
                "", "",
                address,
                "",
                "", latitude + "," + longitude, "", "", "",
                "", "",
                dateAndTime,
                "",
                "",
                "",
                Constants.userTypeId,
                emailId,
                mobileNo,
                "",
                User.getActiveUser(context!!).userID.toString(),
                "", "", "", "", "", "", "",
                selectedLangListDataObj,
                serviceDetailObj
            )
        ).enqueue(object : Callback<UpdateUserProfileResponse> {
            override fun onResponse(call: Call<UpdateUserProfileResponse>, response: Response<UpdateUserProfileResponse>) {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                if (!isAdded) return
                val analyseResult = Constants.analyseResponse(response)
                if (analyseResult) {
                    val registrationResponse = response.body()

                    try {

                        // A null body fails this comparison. The !! in the else branch then throws
                        // into the catch, which shows the server-not-responding dialog.
                        if (registrationResponse?.statusCode.equals(Constants.statusCodeS001)) {
                            // A new registration leaves for DashboardActivity, with fragToBeLoaded
                            // chosen from Constants.userTypeId (here "7" gives "7"). A registered
                            // volunteer stays on this screen and sees the success message.
                            if (!Constants.isRegistered){
                                Intent(context, DashboardActivity::class.java).also {
                                    if(Constants.userTypeId == "3"||  Constants.userTypeId == "4"){
                                        it.putExtra("fragToBeLoaded","3")
                                    }else if(Constants.userTypeId == "1"||  Constants.userTypeId == "2"){
                                        it.putExtra("fragToBeLoaded","1")
                                    }else if (Constants.userTypeId == "6"){
                                        it.putExtra("fragToBeLoaded","6")
                                    }else if (Constants.userTypeId == "5"){
                                        it.putExtra("fragToBeLoaded","5")
                                    }else if(Constants.userTypeId == "7"){
                                        it.putExtra("fragToBeLoaded","7")
                                    }
                                    startActivity(it)
                                }
                                activity?.finish()
                            }else{
                                Constants.showErrorDialog(
                                    context!!, resources.getString(R.string.info),
                                    resources.getString(R.string.profile_update_success)
                                )
                            }

                        } else {
                            // Any other status shows the server's own message.
                            Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                                registrationResponse!!.message)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Constants.showErrorDialog(context!!,
                            resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    } finally {
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                    }


                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding))
                }
            }

            override fun onFailure(call: Call<UpdateUserProfileResponse>, t: Throwable) {
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                if (!isAdded) return
                t.printStackTrace()

                // A timeout gets its own message; every other failure shows server-not-responding.
                if (t is SocketTimeoutException) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out) )
                } else {
                    Constants.showErrorDialog(context!!, resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding))
                }
            }
        })
    }

    /**
     * Copies the form into the shared fields, then checks them in a fixed order. The first failing
     * rule shows one snackbar and stops. When all rules pass, updateUserDetailsService runs if a
     * connection is available.
     */
    private fun validateNRegisterVolunteer(){
        volunterName=  view!!.findViewById<EditText>(R.id.volunteerUpdateNameTextView).text.toString().trim()
        // Spaces are removed, so "1234 5678 9012" is counted as 12 digits.
        aadharNumber=view!!.findViewById<EditText>(R.id.volunteerUpdateAadharNumberEditTextView).text.toString().trim().replace(" ","")
        address=view!!.findViewById<EditText>(R.id.volunteerUpdateAddressEditText).text.toString().trim()
        dateAndTime= view!!.findViewById<EditText>(R.id.volunteerUpdateAvailableDateTimeEditText).text.toString().trim()
        mobileNo=view!!.findViewById<EditText>(R.id.volunteerMobileNoEditText).text.toString().trim()
        emailId=view!!.findViewById<EditText>(R.id.volunteerEmailIDEditText).text.toString().trim()
        val serviceCategory=view!!.findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText).text.toString().trim()
        val serviceTypes=view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).text.toString().trim()


        val emailSet = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val emailSet1 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")

        // Without a known location, fetch it (or ask for permission) and stop validating on API 23+
        if(latitude=="0.0" ||longitude=="0.0"){
            // Below API 23 the lookup starts, but validation continues in the same call. The
            // request then carries whatever the coordinate fields hold at that moment.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if(checkLocactionPermission()){
                    getLocationValue()
                    return
                }else{
                    requestLocationPermissions()
                    return
                }
            }else{
                getLocationValue()
            }
        }

       // These checks run in order: gender, name, email, mobile, address, Aadhaar, service types,
       // availability, languages, then documents.
       if(selectedGenderId.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.select_male_or_female))
        }
        else if (volunterName.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_name))
        }
        else if(emailId.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_email_id))
        }
        else if(!(emailId.lowercase().matches(emailSet)||emailId.lowercase().matches(emailSet1))){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.invalid_email_id))
        }else if (mobileNo.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_mobile_number))
        }
        else if(mobileNo.length<10){
          // Only a minimum of 10 characters is checked; a longer number passes.
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.invalid_mobile_number))
        }
        else if(address.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_the_address))
        }
        else if(!Constants.isValidAddress(address)){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_proper_address))
        }else if(aadharNumber.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_aadhaar_number))
        }
        else if(aadharNumber.length!=12){
          // After the spaces are removed, exactly 12 characters are required.
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_valid_aadhaar_number))
        }
        else if(!Constants.isRegistered && serviceTypes.isEmpty()){
          // Service types and languages are required only for a new registration, because
          // registered volunteers cannot edit them here.
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.select_services_types_alert))
        }
        else if (dateAndTime.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_date_and_time))
        }
        else if(!Constants.isRegistered && selectedLangListData_.size==0){
           Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_language))
        }
        else if(!Constants.isRegistered){
            // A new registration needs both documents uploaded, not just attached, before the
            // profile can be sent.
            if(!isPhotoUploaded || !isAadharCardUploaded){
                Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.upload_file_alert_text))
            }else{
                if(Constants.internetConnectionAvailable(context!!)){
                    updateUserDetailsService()
                }else{
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                }

            }
        }
        else if((attachPhotoCameraUploaded!=null || attachPhotoGalleryUploaded!=null) && !isPhotoUploaded
            ||(attachAadharCardGalleryUloaded!=null || attachAadharCardCameraUploaded!=null)&&!isAadharCardUploaded){
          // For a registered volunteer, a newly attached photo or card that has not been uploaded
          // blocks the update. With nothing new attached, the request goes ahead.
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.upload_file_alert_text))
        }

        else{
            if(Constants.internetConnectionAvailable(context!!)){
                updateUserDetailsService()
            }else{
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            }
        }

    }


    /**
     * Replaces the content of R.id.frameloader in the host activity, so it needs an activity whose
     * layout has that container.
     */
    private fun loadFragment(frag: Fragment) {
        val fm: FragmentManager = activity!!.getSupportFragmentManager()
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.replace(R.id.frameloader,frag)
        // Adding to the back stack lets back return to this fragment.
        ft.addToBackStack(null)
        ft.commit()


    }


    /**
     * Builds a fresh languages dialog and stores it in languagesDialog, so the broadcast receiver
     * dismisses this one.
     */
    private fun showLanguagesDialog(list:List<GetLanguagesList>){

        // From Lollipop, a Material light alert theme without a title bar is used. Older versions
        // get the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            languagesDialog= Dialog(
                context!!,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
            languagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            languagesDialog= Dialog(context!!)
        }

        languagesDialog.setContentView(R.layout.languages_dialog)
        val recyclerView=languagesDialog.findViewById<RecyclerView>(R.id.languagesRecyclerView)
        recyclerView.layoutManager=LinearLayoutManager(context)
        // The adapter receives the same selectedLangListData_ instance, so entries already chosen
        // are the ones it starts from.
        recyclerView.adapter=LanguagesAdapterNew(context,list,selectedLangListData_)

        // Back and outside taps do not close it. The shown code closes it when the language
        // broadcast arrives.
        languagesDialog.setCancelable(false)
        languagesDialog.show()

    }

    /**
     * Opens a dialog listing the service types grouped by category; saving appends the
     * checked types to the service types field.
     */
    private fun showServicesTypesDialog() {
        // An empty or never loaded list is treated as the server not responding, and no dialog is built.
        if (!this::serviceTypesListObj.isInitialized || serviceTypesListObj.size == 0) {
            Toast.makeText(
                context,
                resources.getString(R.string.server_not_responding),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // A new dialog is built each time, while the checked state lives on the shared
        // ServiceTypes objects and in tempSelectedServiceTypesList.
        val servicesTypesDialog: Dialog
        servicesTypesDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val theme =
                android.R.style.Theme_Material_Light_Dialog_Alert
            val dialog = Dialog(context!!, theme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog
        } else {
            Dialog(context!!)
        }
        servicesTypesDialog.setContentView(R.layout.services_types_dialog)
        val servicesTypesList =
            servicesTypesDialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        val backButton =
            servicesTypesDialog.findViewById<Button>(R.id.backButton)
        val saveButton = servicesTypesDialog.findViewById<Button>(R.id.saveButton)
        // Groups stay expanded; clicks on a group header are consumed
        servicesTypesList.setOnGroupClickListener { _, _, _, _ -> true }
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Saving with nothing checked shows a toast and keeps the dialog open.
                if (tempSelectedServiceTypesList.size == 0) {
                    Toast.makeText(
                        context!!,
                        resources.getString(R.string.select_services_types_alert),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
                servicesTypesDialog.dismiss()
                // The field is set on every pass, so it ends with the whole join. For example,
                // Cooking and Driving give "Cooking, Driving".
                for (i in tempSelectedServiceTypesList.indices) {
                    if (selectedServiceTypes != null) {
                        selectedServiceTypes =
                            selectedServiceTypes + ", " + tempSelectedServiceTypesList[i]
                    } else {
                        selectedServiceTypes = tempSelectedServiceTypesList[i]
                    }
                    this@UpdateVolunteerProfileFragment.view!!
                        .findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText)
                        .setText(selectedServiceTypes)
                }
            }
        })
        // Back only closes the dialog. Checked items and the temp list stay as they are, so they
        // carry into the next opening and into the update request.
        backButton.setOnClickListener { servicesTypesDialog.dismiss() }
        val categoryNames = ArrayList<String>()
        val serviceTypesByCategory =
            java.util.HashMap<String, ArrayList<GetServiceTypesResponse.ServiceTypes>>()
        serviceTypesByCategory.clear()
        categoryNames.clear()
        // Groups the types by category name. For example, A in X, B in Y and C in X give X to [A,
        // C] and Y to [B], with server order kept inside each group.
        for (i in serviceTypesListObj.indices) {
            var categoryServiceTypes = ArrayList<GetServiceTypesResponse.ServiceTypes>()
            if (serviceTypesByCategory.containsKey(serviceTypesListObj[i].serviceCategoryName)) {
                categoryServiceTypes =
                    serviceTypesByCategory[serviceTypesListObj[i].serviceCategoryName]!!
                categoryServiceTypes.add(serviceTypesListObj[i])
            } else {
                categoryServiceTypes.add(serviceTypesListObj[i])
            }
            serviceTypesByCategory[serviceTypesListObj[i].serviceCategoryName] = categoryServiceTypes
        }
        // Group order follows HashMap iteration, not server order. The adapter receives this same
        // list and map, so group positions index categoryNames.
        for (entry in serviceTypesByCategory.entries) {
            categoryNames.add(entry.key)
        }
        // The adapter receives the category name list and the map, and reports checkbox changes to
        // onChildClick.
        val servicesTypesAdapter = ServicesTypeAdapter(
            context!!, categoryNames, serviceTypesByCategory
        )
        servicesTypesAdapter.setCheckboxClickListener(onChildClick)
        servicesTypesList.setAdapter(servicesTypesAdapter)
        // Every group is expanded here, and the group click listener above keeps them open.
        for (i in categoryNames.indices) {
            servicesTypesList.expandGroup(i)
        }
        // Only the back and save buttons close the dialog.
        servicesTypesDialog.setCancelable(false)
        servicesTypesDialog.show()
    }

    /**
     * Handles the activity result: stores a photo taken by the camera, a file picked
     * from the document picker, or a selected location, and updates the upload dialog
     * accordingly.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The super call is needed for results of child fragments.
        super.onActivityResult(requestCode, resultCode, data)

        // Without a connection the result is dropped, whether it is a photo, a file or a map
        // location, and the user has to repeat the action.
        if (!Constants.internetConnectionAvailable(context!!)) {
            return Constants.showNoInternetAvailableDialog(
                context!!,
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
        }

        // A camera result needs photoFile from captureResource and an existing docUploadDialog.
        // Any exception shows the upload-failed toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // fails early when the content resolver was never set
                contentResolver

                // The file path of the captured photo is used for the label and the upload. The
                // imageUri is used for the preview.
                val file = File(photoFile!!.absolutePath)
                caputreContentPath = file.absolutePath
                fileName = file.name

                val backButton =
                    docUploadDialog.findViewById<Button>(R.id.uploaddocument_backButton)

                profilePicStatusTextView =
                    docUploadDialog.findViewById<TextView>(R.id.profilePicPath)
                val aadharCardStatusTextView =
                    docUploadDialog.findViewById<TextView>(R.id.aadharCardPicPath)
                val attachProfPicImageView =
                    docUploadDialog.findViewById<ImageView>(R.id.attachYourPhotoImageView)
                val attachAadharCardImageView =
                    docUploadDialog.findViewById<ImageView>(R.id.attachYourAadharCardImageView)

                val replaceProfPicButton =
                    docUploadDialog.findViewById<TextView>(R.id.replaceYourPhotoButton)
                val replaceAadharCardButton =
                    docUploadDialog.findViewById<TextView>(R.id.replaceAdharCardButton)

                // uploadFileType was set by the link that opened the chooser. A camera photo
                // replaces any gallery pick for that document and clears its uploaded state, so
                // the next Next press uploads it.
                if (uploadFileType == profilePhoto) {

                    isProfPicSelected = true
                    isAllFilesUploaded = false
                    // The URI drives the image preview in setDocType, and the path below goes to
                    // the upload.
                    attachPhotoCameraUploaded = imageUri
                    isPhotoUploaded = false
                    attachPhotoCameraStatusUploaded = true
                    attachPhotoGalleryStatusUploaded = false
                    attachPhotoCameraUploadedContentPath = file.absolutePath

                    setDocType(
                        attachPhotoCameraUploadedContentPath,
                        attachProfPicImageView,
                        profilePicStatusTextView,
                        "attachedPhoto",
                        backButton
                    )
                    replaceProfPicButton.visibility = View.VISIBLE
                } else {

                    // Same steps for the Aadhaar card: the camera flag wins, and the uploaded flag
                    // resets so the card must be sent again.
                    isProfAddharSelected = true
                    isAllFilesUploaded = false
                    attachAadharCardCameraUploaded = imageUri
                    isAadharCardUploaded = false
                    attachAadharCardCameraStatusUploaded = true
                    attachAadharCardGalleryStatusUploaded = false
                    attachAadharCardCameraUploadedContentPath = file.absolutePath

                    setDocType(
                        attachAadharCardCameraUploadedContentPath,
                        attachAadharCardImageView,
                        aadharCardStatusTextView,
                        "attachedAadharCard",
                        backButton
                    )

                    replaceAadharCardButton.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                e.printStackTrace()
                Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_SHORT)
                    .show()
            }


        } else if ((requestCode == REQUEST_DEFAULT_FILE_PICKER || requestCode == REQUEST_SELECT_DOCUMENT) && resultCode == Activity.RESULT_OK) {

            try {
                // Picker results arrive under either request code and take the same path.
                val uri: Uri? = if (data != null) data.getData() else null

                val backButton =
                    docUploadDialog.findViewById<Button>(R.id.uploaddocument_backButton)
                profilePicStatusTextView =
                    docUploadDialog.findViewById<TextView>(R.id.profilePicPath)
                val aadharCardStatusTextView =
                    docUploadDialog.findViewById<TextView>(R.id.aadharCardPicPath)
                val attachProfPicImageView =
                    docUploadDialog.findViewById<ImageView>(R.id.attachYourPhotoImageView)
                val attachAadharCardImageView =
                    docUploadDialog.findViewById<ImageView>(R.id.attachYourAadharCardImageView)
                val replaceProfPicButton =
                    docUploadDialog.findViewById<TextView>(R.id.replaceYourPhotoButton)
                val replaceAadharCardButton =
                    docUploadDialog.findViewById<TextView>(R.id.replaceAdharCardButton)

                // Drive and Downloads URIs are resolved through Constants.getPathFromDrive, and
                // all others through Constants.getPathFromUri.
                selectedFilePath = if (Constants.isDriveUri(uri)) {
                    Constants.getPathFromDrive(context!!, uri)
                } else if (Constants.isDownloadsDocument(uri)) {
                    Constants.getPathFromDrive(context!!, uri)
                } else {
                    Constants.getPathFromUri(context!!, uri).toString()
                }
                // An empty path shows the not-supported dialog without changing any attachment.
                if (selectedFilePath.length != 0) {
                    val file = File(selectedFilePath)
                    println("file path : $selectedFilePath")


                    try {
                        // Profile photos must end in png, jpg or jpeg, in any letter case.
                        if (uploadFileType == profilePhoto) {
                            if (!file.extension.equals(
                                    "png",
                                    true
                                ) && !file.extension.equals("jpg", true) && !file.extension.equals(
                                    "jpeg",
                                    true
                                )
                            ) {
                                return Constants.showErrorDialog(
                                    context,
                                    resources.getString(R.string.Opps_text),
                                    resources.getString(R.string.files_accepted_alert_image)
                                )
                            }
                        }

                        // The Aadhaar card also accepts pdf, doc, docx and docm.
                        if (uploadFileType == aadharCard) {
                            if (!file.extension.equals(
                                    "png",
                                    true
                                ) && !file.extension.equals("jpg", true)
                                && !file.extension.equals("docx", true)
                                && !file.extension.equals("docm", true)
                                && !file.extension.equals("pdf", true)
                                && !file.extension.equals(
                                    "jpeg",
                                    true
                                ) && !file.extension.equals("doc", true)
                            ) {
                                return Constants.showErrorDialog(
                                    context,
                                    resources.getString(R.string.Opps_text),
                                    resources.getString(R.string.files_accepted_alert_document)
                                )
                            }
                        }

                        // files larger than 5000 KB are rejected
                        var sizeInKB = file.length() / 1024
                        // Integer division gives whole KB. A 5,130,000-byte file is 5009 KB and is
                        // rejected, while a 5,120,000-byte file is exactly 5000 KB and passes. An
                        // exception in these checks is printed, and processing continues with the
                        // existence check.
                        if (sizeInKB.toString().toInt() > 5000) {
                            return Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.Opps_text),
                                resources.getString(R.string.file_size_5_mb_alert)
                            )
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // A missing file is reported with the not-supported message.
                    if (!file.exists()) {
                        return Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.file_type_not_supported_text)
                        )
                    }
                    // The extension, with a leading dot added, must also be in
                    // Constants.acceptedFileExtensionsForKnowledgeBooster, compared without letter
                    // case. For example, "scan.PDF" matches ".pdf". A file therefore has to pass
                    // both this list and the per-document list above.
                    val fileExtension = FilenameUtils.getExtension(file.absolutePath)
                    var isFileSupported = false
                    for (i in Constants.acceptedFileExtensionsForKnowledgeBooster.indices) {
                        if (Constants.acceptedFileExtensionsForKnowledgeBooster[i].equals(
                                "." + fileExtension,
                                true
                            )
                        ) {
                            isFileSupported = true
                            break
                        }
                    }
                    if (!isFileSupported) {
                        return Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.file_type_not_supported_text)
                        )
                    }

                    caputreContentPath = selectedFilePath

                    if (uploadFileType == profilePhoto) {
                        isProfPicSelected = true
                        isAllFilesUploaded = false
                        isPhotoUploaded = false
                        // The picked URI is kept for previews, and its resolved path goes to the
                        // upload. The gallery flag is set and the camera flag cleared, so later
                        // steps use this file.
                        attachPhotoGalleryUploaded = data!!.data!!
                        attachPhotoGalleryUploadedSelectedUri =
                            attachPhotoGalleryUploaded.toString()
                        attachPhotoCameraStatusUploaded = false
                        attachPhotoGalleryStatusUploaded = true
                        attachPhotoGalleryUploadedContentPath = selectedFilePath

                        setDocType(
                            attachPhotoGalleryUploadedContentPath,
                            attachProfPicImageView,
                            profilePicStatusTextView,
                            "attachedPhoto",
                            backButton
                        )
                        replaceProfPicButton.visibility = View.VISIBLE
                    } else {
                        isProfAddharSelected = true
                        isAllFilesUploaded = false
                        isAadharCardUploaded = false
                        attachAadharCardGalleryUloaded = data!!.data!!
                        attachAadharCardGalleryUloadedSelectedUri =
                            attachAadharCardGalleryUloaded.toString()
                        attachAadharCardCameraStatusUploaded = false
                        attachAadharCardGalleryStatusUploaded = true
                        attachAadharCardGalleryUloadedContentPath = selectedFilePath

                        setDocType(
                            attachAadharCardGalleryUloadedContentPath,
                            attachAadharCardImageView,
                            aadharCardStatusTextView,
                            "attachedAadharCard",
                            backButton
                        )
                        replaceAadharCardButton.visibility = View.VISIBLE
                    }
                } else {
                    // Reached when the resolved path is empty.
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.file_type_not_supported_text)
                    )
                }
            } catch (e: Exception) {
                // Any failure while resolving or checking the pick ends with the not-supported
                // dialog.
                Constants.showErrorDialog(
                    context,
                    resources.getString(R.string.Opps_text),
                    resources.getString(R.string.file_type_not_supported_text)
                )
                e.printStackTrace()
            }

        } else if (requestCode == REQUEST_CODE_OF_LOCATION && resultCode == 2 && data != null) {

                    // MapsMarkerActivity answers with result code 2 and returns the address and
                    // coordinates as string extras. A missing extra makes the !! throw.
                    val addressFromLatLong = data?.getStringExtra("addressFromLatLong")!!
                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText).setText(
                        addressFromLatLong
                    )

                    val longitudeFromLatLong = data?.getStringExtra("addressOflongitude")!!
                    // The chosen coordinates replace any device fix, including a value that is not
                    // "0.0".
                    longitude = longitudeFromLatLong!!
                    val latitudeFromLatLong = data?.getStringExtra("addressOflatitude")!!
                    latitude = latitudeFromLatLong!!
                    // After a map pick, later icon taps open the map again, and tapping the
                    // address field edits its text.
                    isLoactionSelected = true
                    isLocationIconClicked = false
                    disableAddressEditClick = true

                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
                        .setFocusable(true)
                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
                        .setFocusableInTouchMode(true)
                    requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
                        .visibility = View.VISIBLE


    }
        }

    /**
     * Matches each request code to the request that asked for it. A grant continues the
     * interrupted action, and a denial is recorded with
     * RunTimePermissionsUtils.setShouldShowStatus.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == LocationPermissionId) {
            if (grantResults.size > 0) {
                // Only the first result is checked, which is fine location in the order
                // requestLocationPermissions uses.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getLocationValue()
                }else{
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.size > 0) {
                val permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                // Index 0 is the camera and index 1 is read storage, the order used by
                // requestCameraGalleryPermissions. Both are needed before the capture resumes.
                val readPermissionGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (permissionGranted && readPermissionGranted) {
                    captureResource(captureMode)
                } else {
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.CAMERA)
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_GALLERY) {
            // The document picker opens only after read storage is granted. A grant under
            // SHOW_IMAGE_PREVIEW does nothing, so the user taps the preview again.
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectDoc()
                }else{
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        } else if (requestCode == SHOW_IMAGE_PREVIEW) {
        }
    }

    /**
     * Cleans up the temporary and captured files, then unregisters both receivers registered in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteCapturedFile()

        // Exceptions from unregistering are ignored, so the fragment is destroyed either way.
        try{
            context?.unregisterReceiver(receiver)
            context?.unregisterReceiver(LanguagesDataObjReciever)
        }catch (e: Exception){

        }
    }

    /**
     * A disabled provider shows the GPS prompt; otherwise the location is read.
     */
    private fun getLocationValue() {
        if (isLocationEnabled()) {
            getLatitudeAndLongitude()
        } else {
            showAlertToTurnOnGps()
        }
    }

    /**
     * The progress dialog shown here is dismissed either below, when a cached location exists or
     * the task fails, or in mLocationCallback after a fresh fix.
     */
    private fun getLatitudeAndLongitude() {

            // The dialog is left open when no cached location exists; mLocationCallback dismisses
            // it after the fresh fix.
            progressDialog.show()


        mFusedLocationClient.lastLocation.addOnCompleteListener(object :
            OnCompleteListener<Location?> {
            override fun onComplete(task: Task<Location?>) {
                // A failed task (no location service on the device) leaves the place to the map.
                if (!task.isSuccessful) {
                    progressDialog.dismiss()
                    return
                }
                val location: Location? = task.getResult()
                // With no cached location, a single fresh fix is requested.
                if (location == null) {
                    requestNewLocationData()
                } else {
                    try {
                        if(progressDialog.isShowing){
                            progressDialog.dismiss()
                        }
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                    // A cached location fills the coordinates only while either is still "0.0", so
                    // a map pick or loaded profile is kept.
                    if(latitude == "0.0" || longitude == "0.0"){
                        latitude = location.latitude.toString()
                        longitude = location!!.longitude.toString()
                    }
                }
            }
        });
    }

    /**
     * Asks the fused client for one high-accuracy fix, which mLocationCallback receives.
     */
    private fun requestNewLocationData() {
        var mLocationRequest: LocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.interval = 0
        mLocationRequest.fastestInterval = 0
        // numUpdates 1 ends the request after the first result, so the callback does not need to
        // remove itself.
        mLocationRequest.numUpdates = 1

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        // The callback runs on the looper of the calling thread, which here is the thread that ran
        // the task's completion listener.
        mFusedLocationClient!!.requestLocationUpdates(
            mLocationRequest, mLocationCallback,
            Looper.myLooper()
        )
    }

    /**
     * Both fine and coarse location must be granted for this to return true.
     */
    private fun checkLocactionPermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity!!,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }


    /**
     * On API 23 and above, if the user has chosen never to be asked again for fine location, a
     * settings alert is shown instead of the request. Otherwise both location permissions are
     * requested under LocationPermissionId.
     */
    private fun requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { if (RunTimePermissionsUtils.neverAskAgainSelected(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)){ Constants.showAppSettingsAlert(context!!, resources.getString(R.string.grant_loaction_permision_alert));  return; } }

        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), LocationPermissionId
        )
    }

    /**
     * Either the GPS or the network provider being on counts as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        var locationManager: LocationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * Closes the GPS prompt, for example after returning from location settings. It then refreshes
     * the location while no attachment flow has started, because returning from the camera or the
     * picker also triggers onResume.
     */
    override fun onResume() {
        super.onResume()

        try{
            if(showAlertDialog.isShowing){
                showAlertDialog.dismiss()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }


        // uploadFileType is empty only until the user first chooses a document to attach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&  checkLocactionPermission() && uploadFileType?.length==0){
            getLocationValue()
        }
        isLocationIconClicked = false
    }

    /**
     * Configures and shows the shared showAlertDialog. "Yes" opens the system location settings
     * and "No" only closes it. It cannot be cancelled by back.
     */
    private fun showAlertToTurnOnGps() {
        showAlertDialog.setTitleText(resources.getString(R.string.turnon_gps_alert_text))
        showAlertDialog.setConfirmButton("Yes",object : SweetAlertDialog.OnSweetClickListener{
            override fun onClick(sDialog: SweetAlertDialog?) {
                showAlertDialog!!.dismiss()
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

        })
        showAlertDialog.setCancelButton("No",object : SweetAlertDialog.OnSweetClickListener{
            override fun onClick(sDialog: SweetAlertDialog?) {
                showAlertDialog!!.dismiss()
            }
        })
        showAlertDialog.setCancelable(false)
        showAlertDialog.show()
        // The buttons are coloured after show(), once the dialog's views exist.
        showAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
        showAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
    }

    /**
     * Handles each upload result broadcast. A success for the photo either starts the Aadhaar
     * upload or finishes, and a success for the card finishes. A failure closes the progress
     * dialog and names the document that failed.
     */
    override fun onBroadcastReceived(dataIntent: Intent?) {
        if(progressDialog.isShowing){
            progressDialog.dismiss()
        }

        // A missing connection is reported first, before the intent is read.
        if (!Constants.internetConnectionAvailable(context!!)) {
            if(progressDialogForUploading.isShowing){
                progressDialogForUploading.dismiss()
            }
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            return
        }
        // A null intent only closes the progress dialog.
        if (dataIntent == null) return

        try {
            // "parcelType" names the extra that holds the JSON reply. It is "knowledgeFileUpload"
            // because that is the type passed to ProfileDataService.
            val parcelType = dataIntent.extras!!.getString("parcelType")
            if (parcelType == "knowledgeFileUpload") {
                val jsonResponseString = dataIntent.extras!!.getString(parcelType)
                val response = JSONObject(jsonResponseString)
                val statusCode = response.getString("statusCode")
                // Upload success is Constants.statusCodeF001, a different constant from the S001
                // used by the Retrofit calls.
                if (statusCode == Constants.statusCodeF001){

                    // For example, with both files pending: the photo shows "1/2"; its success
                    // calls callUploadAadharCardAPI, which shows "2/2"; the card's success then
                    // closes the dialog.
                    if(isPhotoUploadInprogress){
                        isPhotoUploadInprogress = false
                        isPhotoUploaded = true
                        prviousProfPath = ""
                        // If the card was already uploaded, or no card is attached, the photo was
                        // the last upload.
                        if(isAadharCardUploaded){
                            showDocumentsUploadedSuccessfully()
                        }else{
                            if(attachAadharCardGalleryUloaded!=null || attachAadharCardCameraUploaded!=null){
                                callUploadAadharCardAPI()
                            }else{
                                showDocumentsUploadedSuccessfully()
                            }
                        }
                    }else if(isAadharCardUploadInprogress){
                        // The card's success is only recorded while a card attachment exists.
                        if(attachAadharCardGalleryUloaded!=null || attachAadharCardCameraUploaded!=null){

                            isAadharCardUploadInprogress = false
                            isAadharCardUploaded = true
                            prviousAadharPath = ""
                            showDocumentsUploadedSuccessfully()
                        }
                    }
                }else{
                    // On failure the in-progress flag stays set. The toast names the photo if its
                    // upload was running, and the card otherwise.
                    if(progressDialogForUploading.isShowing){
                        progressDialogForUploading.dismiss()
                    }
                    if(isPhotoUploadInprogress){
                        Toast.makeText(context,getString(R.string.upload_photo_failed_text), Toast.LENGTH_LONG).show()
                    }else{
                        Toast.makeText(context,getString(R.string.upload_aadhar_failed_text), Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                // Any other parcel type is treated as a server fault after the connection is
                // checked again.
                if(progressDialogForUploading.isShowing){
                    progressDialogForUploading.dismiss()
                }
                if (!Constants.internetConnectionAvailable(context!!)) {
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                    return
                }

                Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
            }
        } catch (e: Exception) {
            e.stackTrace
            if(progressDialogForUploading.isShowing){
                progressDialogForUploading.dismiss()
            }
        }

    }

    /**
     * Starts the camera app with a FileProvider URI for a new jpg file, so the full-size photo is
     * written to that file.
     */
    private fun captureResource(type: FILE_TYPE) {

        when (type) {
            FILE_TYPE.image -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, "New Picture")
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
                try {
                    // If file creation throws, the exception is dropped and photoFile keeps its
                    // previous value.
                    photoFile = Constants.createImageFile("jpg", context!!)
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }
                if (photoFile != null) {
                    // The authority is the package name plus ".fileprovider", and it must match a
                    // provider declared for this app.
                    imageUri = FileProvider.getUriForFile(
                        context!!,
                        context!!.packageName.toString() + ".fileprovider",
                        photoFile!!
                    )
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                // Without an app that handles image capture, nothing is started and no message is
                // shown.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    /**
     * Shows an attached file in the upload dialog: the name in docType, a preview or type icon in
     * fileImageView, and the Next button style, which depends on how many documents are selected.
     */
    private fun setDocType(
        path: String,
        fileImageView: ImageView,
        docType: TextView,
        type: String,
        btnNext: Button
    ) {
        val file = File(path)
        val fileName = file.name

        // Clears the empty-state background so the preview or icon shows alone.
        fileImageView.setBackgroundColor(Color.TRANSPARENT)

        // A registered volunteer may replace just one document, so one selection activates Next. A
        // new registration needs both.
        if(Constants.isRegistered) {
            if (isProfPicSelected || isProfAddharSelected) {
                btnNext.setBackgroundResource(R.drawable.roundedbutton)
            }
        }else{
            if (isProfPicSelected && isProfAddharSelected) {
                btnNext.setBackgroundResource(R.drawable.roundedbutton)
            }
        }
        docType.text = fileName
        // The icon is chosen from Constants.getDocumentType. Images show the attached URI itself,
        // and any type not listed falls back to the image icon.
        val fileType = Constants.getDocumentType(path)
        if (fileType === Constants.Companion.DOC_TYPE.VIDEO)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_video
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.AUDIO)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_audio
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.IMAGE) {

            // The status flags decide whether the camera or the gallery URI is the current
            // attachment of this document.
            if(type=="attachedPhoto") {
                if(attachPhotoCameraStatusUploaded) {
                    fileImageView.setImageURI(attachPhotoCameraUploaded)
                }else if(attachPhotoGalleryStatusUploaded){
                    fileImageView.setImageURI(attachPhotoGalleryUploaded)
                }
            } else{
                if(attachAadharCardCameraStatusUploaded) {
                    fileImageView.setImageURI(attachAadharCardCameraUploaded)
                }else if(attachAadharCardGalleryStatusUploaded){
                    fileImageView.setImageURI(attachAadharCardGalleryUloaded)
                }

            }

        } else if (fileType === Constants.Companion.DOC_TYPE.WORD_DOC)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_word_doc
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.PDF)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_pdf
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.WORD_EXCEL)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_excel_doc
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.WORD_PPT)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_ppt_doc
                )
            ) else if (fileType === Constants.Companion.DOC_TYPE.HTML)
            fileImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_v2_html
                )
            ) else
            fileImageView.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_v2_image))
    }

    /**
     * True only when both camera and read-storage permissions are granted, as the camera path
     * requires.
     */
    private fun checkCameraGalleryPermission(): Boolean {
        val camResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.CAMERA
        )
        val galleryResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return camResult == PackageManager.PERMISSION_GRANTED && galleryResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks only read storage, which is all the document picker and the server preview need.
     */
    private fun checkCameraGallery(): Boolean {
        val galleryResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return galleryResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The settings alert appears only when both permissions are marked never-ask-again. Otherwise
     * both are requested, camera first, under MY_PERMISSIONS_REQUEST_CAMERA.
     */
    private fun requestCameraGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RunTimePermissionsUtils.neverAskAgainSelected(
                    activity!!,
                    Manifest.permission.CAMERA
                ) && RunTimePermissionsUtils.neverAskAgainSelected(
                    activity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                Constants.showAppSettingsAlert(
                    context!!,
                    resources.getString(R.string.grant_storage_cam_permission_alert)
                )
                return
            }
        }
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), MY_PERMISSIONS_REQUEST_CAMERA
        )
    }


    /**
     * The request code is chosen by the caller: MY_PERMISSIONS_REQUEST_GALLERY for the picker,
     * SHOW_IMAGE_PREVIEW for previews.
     */
    private fun requestGalleryPermissions(actionType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RunTimePermissionsUtils.neverAskAgainSelected(
                    activity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                Constants.showAppSettingsAlert(
                    context!!,
                    resources.getString(R.string.grant_storage_permision_alert)
                )
                return;
            }
        }
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), actionType

        );
    }

    private fun captureImage() {
        // The mode is stored before any permission request, so the permission result can resume
        // the same capture.
        captureMode = FILE_TYPE.image
        context!!.packageManager
            .checkPermission(
                Manifest.permission.CAMERA,
                context!!.packageName
            )
        // Starts the capture at once when permitted; otherwise asks for permission, and
        // onRequestPermissionsResult continues.
        if (checkCameraGalleryPermission()) {
            captureResource(captureMode)
        } else {
            requestCameraGalleryPermissions()
        }

    }

    /*
     * Builds the document upload dialog: shows the previously saved or attached profile photo
     * and Aadhar card, wires the preview and replace actions, and starts the uploads.
     */
    private fun showFileUploadDialog() {
        // A fresh dialog is built on each open; the fields it reads decide what it shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            docUploadDialog = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert)
        else
            docUploadDialog = Dialog(context!!)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            docUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // docUploadDialog must be set before its content, because onActivityResult looks up these
        // views in it.
        docUploadDialog.setContentView(R.layout.uploadrequireddocumentofseniorcitizens_patients)

        val uploaddocument_backButton =
            docUploadDialog.findViewById<View>(R.id.uploaddocument_backButton) as Button
        val attachYourPhotoImageView =
            docUploadDialog.findViewById<View>(R.id.attachYourPhotoImageView) as ImageView
        val attachYourAadharCardImageView =
            docUploadDialog.findViewById<View>(R.id.attachYourAadharCardImageView) as ImageView
        val profilePicPathTextView =
            docUploadDialog.findViewById<View>(R.id.profilePicPath) as TextView
        val aadharCardPicPathTextView =
            docUploadDialog.findViewById<View>(R.id.aadharCardPicPath) as TextView
        val replaceProfileButton = docUploadDialog.findViewById<View>(R.id.replaceYourPhotoButton) as TextView
        val replaceAadharCardButton = docUploadDialog.findViewById<View>(R.id.replaceAdharCardButton) as TextView
        val backButton = docUploadDialog.findViewById<View>(R.id.backButton) as Button



        try {
            // For each document, a camera attachment is shown first, then a gallery one, then the
            // saved server file.
            if (attachPhotoCameraStatusUploaded) {
                setDocType(
                    attachPhotoCameraUploadedContentPath, attachYourPhotoImageView,
                    profilePicPathTextView, "attachedPhoto", uploaddocument_backButton
                )
            } else if (attachPhotoGalleryStatusUploaded) {
                setDocType(
                    attachPhotoGalleryUploadedContentPath,
                    attachYourPhotoImageView, profilePicPathTextView, "attachedPhoto", uploaddocument_backButton
                )
            } else if (!prviousProfPath.isEmpty()) {
                // Saved images load through Glide, falling back to ic_user_pic. PDF and Word files
                // get a type icon instead.
                if (Constants.getDocumentType(prviousProfPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                    // A relative server path gets the repository URL prefixed, and the field keeps
                    // the full URL afterwards.
                    if (!prviousProfPath.contains("http://") && !prviousProfPath.contains("https://"))
                        prviousProfPath = Constants.LMS_REPOSITORY_URL + prviousProfPath
                    Glide.with(context!!).load(prviousProfPath).error(R.drawable.ic_user_pic).centerCrop()
                        .into(attachYourPhotoImageView)
                } else if (Constants.getDocumentType(prviousProfPath) == Constants.Companion.DOC_TYPE.PDF) {
                    attachYourPhotoImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_pdf))
                } else if (Constants.getDocumentType(prviousProfPath) == Constants.Companion.DOC_TYPE.WORD_DOC) {
                    attachYourPhotoImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_word_doc))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (attachAadharCardCameraStatusUploaded) {
                setDocType(
                    attachAadharCardCameraUploadedContentPath, attachYourAadharCardImageView,
                    aadharCardPicPathTextView, "attachedAadharCard", uploaddocument_backButton
                )
            } else if (attachAadharCardGalleryStatusUploaded) {
                setDocType(
                    attachAadharCardGalleryUloadedContentPath, attachYourAadharCardImageView,
                    aadharCardPicPathTextView, "attachedAadharCard", uploaddocument_backButton
                )
            } else if (!prviousAadharPath.isEmpty()) {

                if (Constants.getDocumentType(prviousAadharPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                    if (!prviousAadharPath.contains("http://") && !prviousAadharPath.contains("https://"))
                        prviousAadharPath = Constants.LMS_REPOSITORY_URL + prviousAadharPath
                    Glide.with(context!!).load(prviousAadharPath).error(R.drawable.ic_user_pic).centerCrop()
                        .into(attachYourAadharCardImageView)
                } else if (Constants.getDocumentType(prviousAadharPath) == Constants.Companion.DOC_TYPE.PDF) {
                    attachYourAadharCardImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_pdf))
                } else if (Constants.getDocumentType(prviousAadharPath) == Constants.Companion.DOC_TYPE.WORD_DOC) {
                    attachYourAadharCardImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_word_doc))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each replace link records which document the next camera or picker result belongs to,
        // then offers the Camera/Document choice.
        replaceProfileButton.setOnClickListener {
            uploadFileType = profilePhoto
            showDocTypesUploadDialog()
        }
        replaceAadharCardButton.setOnClickListener {
            uploadFileType = aadharCard
            showDocTypesUploadDialog()
        }
        // A replace link shows when there is a saved server file or a file attached in this
        // session.
        if (prviousProfPath.isEmpty() && !isProfPicSelected) {
            replaceProfileButton.visibility = View.GONE
        } else {
            replaceProfileButton.visibility = View.VISIBLE
        }

        if (prviousAadharPath.isEmpty() && !isProfAddharSelected) {
            replaceAadharCardButton.visibility = View.GONE
        } else {
            replaceAadharCardButton.visibility = View.VISIBLE
        }

        // A tap previews the document. A registered volunteer with nothing new attached sees the
        // saved file. A new attachment is previewed from its local URI. With neither, the tap
        // starts an attachment.
        attachYourPhotoImageView.setOnClickListener {
            // Word and Excel files have no preview, PDFs open through Constants.loadPDF, and
            // images need read storage before the Glide preview opens.
            if (!(attachPhotoCameraUploaded != null || attachPhotoGalleryUploaded != null) && Constants.isRegistered) {
                if (Constants.getDocumentType(prviousProfPath) == Constants.Companion.DOC_TYPE.WORD_DOC || Constants.getDocumentType(
                        prviousProfPath
                    ) == Constants.Companion.DOC_TYPE.WORD_EXCEL
                ) {
                    Toast.makeText(context, resources.getString(R.string.no_preview_txt), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (Constants.getDocumentType(prviousProfPath) == Constants.Companion.DOC_TYPE.PDF) {
                    if (!prviousProfPath.contains("http://") && !prviousProfPath.contains("https://"))
                        prviousProfPath = Constants.LMS_REPOSITORY_URL + prviousProfPath
                    Constants.loadPDF(prviousProfPath, context!!)
                    return@setOnClickListener
                }
                if (checkCameraGallery()) {
                    if (!Constants.isShowPreviewPopupOpened) {
                        Constants.showImagePreviewDialogUsingGlide(context!!, prviousProfPath)
                    }
                } else {
                    requestGalleryPermissions(SHOW_IMAGE_PREVIEW)
                }
            } else if (isProfPicSelected) {
                // A camera photo is always an image, so only the image preview applies.
                if (attachPhotoCameraStatusUploaded) {
                    if (Constants.getDocumentType(attachPhotoCameraUploadedContentPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                        Constants.showImagePreviewDialog(context!!, attachPhotoCameraUploaded!!)
                    }
                }
                if (attachPhotoGalleryStatusUploaded) {
                    if (Constants.getDocumentType(attachPhotoGalleryUploadedContentPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                        if (!Constants.isShowPreviewPopupOpened) {
                            Constants.showImagePreviewDialog(context!!, attachPhotoGalleryUploaded!!)
                        }
                    } else {
                        // A non-image gallery pick is opened through the generic preview with its
                        // file's path.
                        Constants.showPreview(context!!, attachPhotoGalleryUploadedContentPath)
                    }
                }
            } else {
                // With nothing to preview, the tap behaves like the replace link.
                uploadFileType = profilePhoto
                showDocTypesUploadDialog()
            }
        }

        // Same flow as the photo preview, for the Aadhaar card.
        attachYourAadharCardImageView.setOnClickListener {
            if (!(attachAadharCardCameraUploaded != null || attachAadharCardGalleryUloaded != null) && Constants.isRegistered) {
                if (Constants.getDocumentType(prviousAadharPath) == Constants.Companion.DOC_TYPE.WORD_DOC || Constants.getDocumentType(
                        prviousAadharPath
                    ) == Constants.Companion.DOC_TYPE.WORD_EXCEL
                ) {
                    Toast.makeText(context, resources.getString(R.string.no_preview_txt), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (Constants.getDocumentType(prviousAadharPath) == Constants.Companion.DOC_TYPE.PDF) {
                    if (!prviousAadharPath.contains("http://") && !prviousAadharPath.contains("https://"))
                        prviousAadharPath = Constants.LMS_REPOSITORY_URL + prviousAadharPath
                    Constants.loadPDF(prviousAadharPath, context!!)
                    return@setOnClickListener
                }
                if (checkCameraGallery()) {
                    if (!Constants.isShowPreviewPopupOpened) {
                        Constants.showImagePreviewDialogUsingGlide(context!!, prviousAadharPath)
                    }
                } else {
                    requestGalleryPermissions(SHOW_IMAGE_PREVIEW)
                }
            } else if (isProfAddharSelected) {
                if (attachAadharCardCameraStatusUploaded) {
                    if (Constants.getDocumentType(attachAadharCardCameraUploadedContentPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                        Constants.showImagePreviewDialog(context!!, attachAadharCardCameraUploaded!!)
                    }
                }
                if (attachAadharCardGalleryStatusUploaded) {
                    if (Constants.getDocumentType(attachAadharCardGalleryUloadedContentPath) == Constants.Companion.DOC_TYPE.IMAGE) {
                        if (!Constants.isShowPreviewPopupOpened) {
                            Constants.showImagePreviewDialog(context!!, attachAadharCardGalleryUloaded!!)
                        }
                    } else {
                        Constants.showPreview(context!!, attachAadharCardGalleryUloadedContentPath)
                    }
                }
            } else {
                uploadFileType = aadharCard
                showDocTypesUploadDialog()
            }
        }

        // Next is greyed when everything is uploaded or a document is missing. For registered
        // volunteers the check below then colours it again when any new attachment still needs
        // uploading.
        if (isAllFilesUploaded || !isProfPicSelected || !isProfAddharSelected) {
            uploaddocument_backButton.setBackgroundResource(R.drawable.signupinvisiblebutton)
        }

        if (Constants.isRegistered) {

            if ((isProfPicSelected && !isPhotoUploaded) || (isProfAddharSelected && !isAadharCardUploaded)) {
                uploaddocument_backButton.setBackgroundResource(R.drawable.roundedbutton)
            }

        }

        // Back closes the dialog and cancels a running preview download. It also allows the upload
        // button to open the dialog again. Attachments stay as they are.
        backButton.setOnClickListener {
            docUploadDialog.dismiss()
            if (asyncTask != null) {
                asyncTask!!.cancel(true)
            }
            isUploadButttonClicked = false
        }

        // Starts the chained upload, photo first. The chain then continues from
        // onBroadcastReceived.
        uploaddocument_backButton.setOnClickListener(View.OnClickListener {
            if (Constants.isRegistered) {
                // Setting both flags lets a registered volunteer upload a single new document. The
                // flags stay set for the rest of the session.
                isProfPicSelected = true
                isProfAddharSelected = true
            }

            // Pressing Next does nothing until both documents are selected, or once all are
            // uploaded.
            if (!(isProfPicSelected && isProfAddharSelected) || isAllFilesUploaded)
                return@OnClickListener

            // At least one attachment must exist, and a connection is required before any upload
            // starts.
            if ((attachPhotoCameraUploaded != null || attachPhotoGalleryUploaded != null) ||
                (attachAadharCardCameraUploaded != null || attachAadharCardGalleryUloaded != null)
            ) {
                if (Constants.internetConnectionAvailable(context!!)) {
                    // The counters are reset on each press. For example, a pending photo with the
                    // card already uploaded gives a total of 1, and the title shows "1/1".
                    totalUploadIndex = 0
                    uploadIndex = 0

                    if (!isPhotoUploaded && (attachPhotoCameraUploaded != null || attachPhotoGalleryUploaded != null)) {
                        totalUploadIndex++
                    }
                    if (!isAadharCardUploaded && (attachAadharCardGalleryUloaded != null || attachAadharCardCameraUploaded != null)) {
                        totalUploadIndex++
                    }
                    // The photo goes first when it is pending; otherwise the chain starts with the
                    // card.
                    if (!isPhotoUploaded && (attachPhotoCameraUploaded != null || attachPhotoGalleryUploaded != null)) {
                        uploadIndex++
                        progressDialogForUploading.setTitleText("" + uploadIndex + "/" + totalUploadIndex)
                            .setContentText(resources.getString(R.string.uploading_your_photo))
                        progressDialogForUploading.show()

                        // This flag tells onBroadcastReceived that the next result belongs to the
                        // photo.
                        isPhotoUploadInprogress = true

                        // The status flag chooses between the camera file and the gallery file.
                        if (attachPhotoCameraStatusUploaded) {
                            uploadFilesOfAttachedPhotoAndAadharCard(
                                attachPhotoCameraUploadedContentPath,
                                "ProfileImage"
                            )
                        } else {
                            uploadFilesOfAttachedPhotoAndAadharCard(
                                attachPhotoGalleryUploadedContentPath,
                                "ProfileImage"
                            )
                        }
                    } else {
                        // With no pending photo, the chain starts directly with the card.
                        callUploadAadharCardAPI()
                    }
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context!!,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        })


        docUploadDialog.setCancelable(false)
        docUploadDialog.show()

    }

    /**
     * Uploads the Aadhaar card as document type "AADHAAR", the same name getUserDocument looks for
     * when it reads saved documents.
     */
    private fun callUploadAadharCardAPI() {
        // The counter is incremented before display, so with totalUploadIndex 2 the first upload
        // shows "1/2".
        uploadIndex++
        progressDialogForUploading.setTitleText("" + uploadIndex + "/" + totalUploadIndex)
                .setContentText(resources.getString(R.string.uploading_aadharcard))
        progressDialogForUploading.show()
        // This flag tells onBroadcastReceived that the next result belongs to the card.
        isAadharCardUploadInprogress = true
        // The current attachment is chosen by the camera status flag, and the gallery path is used
        // otherwise.
        if (attachAadharCardCameraStatusUploaded) {
            uploadFilesOfAttachedPhotoAndAadharCard(attachAadharCardCameraUploadedContentPath,"AADHAAR")
        } else {
            uploadFilesOfAttachedPhotoAndAadharCard(attachAadharCardGalleryUloadedContentPath,"AADHAAR")
        }
    }

    /**
     * Shows a two-option grid, "Camera" and "Document". Its clicks go to popUpClickListener, which
     * handles them using the document chosen in uploadFileType.
     */
    private fun showDocTypesUploadDialog() {
        val builder = AlertDialog.Builder(context)
        val dialogView =
                LayoutInflater.from(context).inflate(R.layout.v2_create_content_pop_up, null)
        builder.setView(dialogView)
        // The order of these names fixes the positions popUpClickListener tests: 0 is camera and 1
        // is document.
        val name: ArrayList<String> = ArrayList()
        name.add("Camera")
        name.add("Document")
        // The inflated view is shown in a plain Dialog with a transparent window background. The
        // adapter receives this dialog along with the options.
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val adapter = CustomCreateContentOptionGridAdapter(
                context!!, name, dialog
        )
        adapter.setClickListener(popUpClickListener)
        val recyclerView = dialogView.findViewById<View>(R.id.create_content_pop_up_list) as RecyclerView
        recyclerView.setHasFixedSize(true)
        // Two columns put the two options side by side.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        dialog.setContentView(dialogView)
        // An outside tap does not close the chooser.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sends one file to the FileUpload endpoint through ProfileDataService. The result comes back
     * later as a broadcast on className with the "knowledgeFileUpload" type that
     * onBroadcastReceived checks.
     */
    private fun uploadFilesOfAttachedPhotoAndAadharCard(
        capturedContentPath: String?,
        docType: String
    ) {
        // The placeholder tokens in this template are not filled here. The string goes as is to
        // uploadKRDocument, with the document type and Constants.userId inserted.
        try {
            // JSON metadata sent along with the uploaded file
            val params = "{" +
                    "  \"FileName\": \"FILE_NAME_PLACEHOLDER\"," +
                    "  \"Caption\": null," +
                    "  \"FileSize\": FILE_SIZE," +
                    "  \"Buffer\": [FILE_CONTENT]," +
                    "  \"ChunkSize\": FILE_LENGTH," +
                    "  \"Offset\": FILE_OFFSET," +
                    "  \"RepositoryPath\": null," +
                    "  \"Code\": \"FILE_CODE\"," +
                    "  \"OrganizationID\": \"0\"," +
                    "  \"DocumentType\": \""+docType+"\"," +
                    "  \"UserID\":\"" + Constants.userId + "\"" +
                    "}"

            // The third argument is the parcel type that onBroadcastReceived expects in the result
            // intent.
            val profileDataService = ProfileDataService(
                    context,
                    className,
                    "knowledgeFileUpload"
            )
            // If the call throws straight away, the catch closes the progress dialog and shows a
            // toast, and no broadcast arrives for this attempt.
            profileDataService.uploadKRDocument(
                    Constants.appBaseURL + "FileUpload",
                    capturedContentPath,
                    null,
                    Constants.userId,
                    params
            )
        } catch (e: Exception) {
            if (progressDialogForUploading.isShowing) {
                progressDialogForUploading.dismiss()
            }
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * Opens the system content picker for the accepted types. It falls back to FilePicker when no
     * app handles the intent or starting it throws. Both result codes take the same path in
     * onActivityResult.
     */
    private fun selectDoc() {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf(
                            "image/jpeg",
                            "image/jpg",
                            "image/png",
                            "application/pdf",
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    )
            )
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER)
            } else {
                val intent1 = Intent(context, FilePicker::class.java)
                startActivityForResult(intent1, REQUEST_SELECT_DOCUMENT)
            }
        } catch (e: ActivityNotFoundException) {
            // Both catch branches fall back to the FilePicker activity.
            val intent = Intent(context, FilePicker::class.java)
            startActivityForResult(intent, REQUEST_SELECT_DOCUMENT)
        } catch (e: java.lang.Exception) {
            val intent = Intent(context, FilePicker::class.java)
            startActivityForResult(intent, REQUEST_SELECT_DOCUMENT)
        }
    }

        /**
         * Loads a registered volunteer's saved profile into the form: the text fields, gender,
         * location, photo path, and the service and language names.
         */
        private fun getUserProfileDetails() {
            progressDialog.show()
            // The callback dismisses the progress dialog before checking isAdded, so the dialog
            // closes even after the fragment is detached.
            apiInterface.getUserProfile(GetUserProfileRequest(User.getActiveUser(context!!).userID.toString()))?.enqueue(object : retrofit2.Callback<GetUserProfileResponse> {
                override fun onResponse(call: Call<GetUserProfileResponse>, response: Response<GetUserProfileResponse>) {
                    if(progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    // A detached fragment has no view to fill.
                    if (!isAdded) return
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                        return
                    }
                  val  responseWrapper = response.body()
                    try {
                        when {
                            // The status must match Constants.statusCodeS001 exactly, including
                            // letter case.
                            responseWrapper?.statusCode.equals(Constants.statusCodeS001, ignoreCase = false) -> {
                                if (responseWrapper!= null) {
                                    // A missing list makes the !! throw into the catch, so the
                                    // form stays empty and no message appears.
                                    userDetailsObj = responseWrapper.list!!
                                    selectedService = responseWrapper.serviceOfferedList!!
                                    selectedLangDetail = responseWrapper.languageProficiencyList!!
                                    // The service and language fields become multi-line so long
                                    // comma-joined lists wrap.
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).setSingleLine(false)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).setSingleLine(false)
                                }
                                // Every entry writes the same fields, so with several entries the
                                // last one wins.
                                for (i in userDetailsObj.indices) {
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateNameTextView).setText(userDetailsObj[i].firstName)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateAadharNumberEditTextView).setText(userDetailsObj[i].aadhaarNo)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateAddressEditText).setText(userDetailsObj[i].addressLine1)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateAvailableDateTimeEditText).setText(userDetailsObj[i].availability)
                                    view!!.findViewById<EditText>(R.id.volunteerEmailIDEditText).setText(userDetailsObj[i].emailID)
                                    view!!.findViewById<EditText>(R.id.volunteerMobileNoEditText).setText(userDetailsObj[i].mobileNumber)
                                    view!!.findViewById<EditText>(R.id.voluteerLoginNameEditText).setText(userDetailsObj[i].loginName)
                                    val mapLocation = userDetailsObj[i].mapLocation
                                    // The saved photo path is what showFileUploadDialog later
                                    // shows and previews.
                                    prviousProfPath = userDetailsObj[i].photoPath.toString()
                                    // With a saved address, tapping the field edits the text, and
                                    // the "change location" link opens the map.
                                    disableAddressEditClick = true
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateAddressEditText).setFocusable(true)
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateAddressEditText).setFocusableInTouchMode(true)
                                    view!!.findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate).setVisibility(View.VISIBLE)
                                    // mapLocation holds "latitude,longitude"
                                    val splitLatlong = mapLocation!!.split(",").toTypedArray()
                                    // mapLocation is "latitude,longitude", so "12.97,77.59" gives
                                    // "12.97" and "77.59". A value without a comma makes index 1
                                    // throw, and the rest of the form is not filled.
                                    latitude = splitLatlong[0]
                                    longitude = splitLatlong[1]
                                    // 1 selects the male button and 0 the female one. Any other
                                    // value leaves selectedGenderId empty, so validation asks for
                                    // a gender.
                                    if (userDetailsObj[i].gender == 1) {
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setBackgroundResource(R.drawable.onclick_stroke_layout)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.colormale_icon,0,0,0)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setBackgroundResource(R.drawable.updateprofilebutton)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_icon,0,0,0)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setTextColor(ContextCompat.getColor(context!!,R.color.genderbutton_onclicktext))
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setTextColor(Color.BLACK)
                                        selectedGenderId = "1"

                                    } else if (userDetailsObj[i].gender == 0) {
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setBackgroundResource(R.drawable.onclick_stroke_layout)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.colorfemale_icon,0,0,0)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setBackgroundResource(R.drawable.updateprofilebutton)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_icon,0,0,0)
                                        view!!.findViewById<Button>(R.id.volunteerUpdateFemaleButton).setTextColor(ContextCompat.getColor(context!!,R.color.genderbutton_onclicktext))
                                        view!!.findViewById<Button>(R.id.volunteerUpdateMaleButton).setTextColor(Color.BLACK)
                                        selectedGenderId = "0"
                                    }
                                }
                                // The names are joined with ", " onto any existing text. On page
                                // load selectedServiceTypes is still null, so the text starts
                                // fresh.
                                for (i in selectedService.indices) {
                                    if (selectedServiceTypes != null) {
                                        selectedServiceTypes = selectedServiceTypes + ", " + selectedService[i].serviceName
                                    } else
                                        selectedServiceTypes = selectedService[i].serviceName
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).setText(selectedServiceTypes)
                                }
                                // Same join for the language names.
                                for (i in selectedLangDetail.indices) {
                                    if (selectedLanguages != null) {
                                        selectedLanguages = selectedLanguages + ", " + selectedLangDetail[i].languageName
                                    } else
                                        selectedLanguages = selectedLangDetail[i].languageName
                                    view!!.findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText).setText(selectedLanguages)
                                }
                            }
                            else -> Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), responseWrapper!!.message.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if(progressDialog.isShowing){
                            progressDialog.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<GetUserProfileResponse>, t: Throwable) {
                    if(progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    if (!isAdded) return
                    t.printStackTrace()
                    if (t is SocketTimeoutException) {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
                    } else {
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    }
                }
            })
        }

    // Downloads an image to a temporary file and shows it in the preview dialog
    inner class DownloadsImage : AsyncTask<String, Void, String>() {

        /**
         * Downloads the image at strings[0] and writes it as a PNG in the app's pictures TempFile
         * folder. It returns the file path, or null when decoding or writing fails.
         */
        override fun doInBackground(vararg strings: String): String? {
            // A malformed URL leaves url null, and the !! below then throws before any download.
            val url: URL? = try {
                URL(strings[0])
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
            var bmp: Bitmap? = null
            try {
                // An IOException leaves bmp null. The compress step then throws, which leads to
                // the catch and the null return.
                bmp = BitmapFactory.decodeStream(url!!.openConnection().getInputStream())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // getExternalFilesDir points into app-specific storage, so writing there needs no
            // storage permission from API 19 on.
            val storageDir =  context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES +"/TempFile")

            if (!storageDir!!.exists()) {
                storageDir.mkdirs()
            }
            // A millisecond timestamp name keeps each download in its own file.
            val  file = File(storageDir,System.currentTimeMillis().toString()+".png")
            var fOut: FileOutputStream? = null
            try {
                fOut = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                bmp!!.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut!!.flush()
                fOut.close()
                // Quality 100 is ignored for PNG, which is lossless.
                return  file.absolutePath
            } catch (e: Exception) {
                progressDialog.dismiss()
                photoPreviewClicked = false
                aadharPreviewClicked = false
                asyncTask!!.cancel(true)

                e.printStackTrace()

            }
            // Reached only when writing the file failed.
            return null
        }

        /**
         * Records the temp file under the document whose preview was requested, so
         * deleteCapturedFile removes it later. It then shows the preview unless one is already
         * open.
         */
        override fun onPostExecute(path: String) {
            super.onPostExecute(path)
            if(photoPreviewClicked) {
                photoPreviewClicked = false
                prviousProfTempPath = path
            }
            if(aadharPreviewClicked) {
                aadharPreviewClicked = false
                prviousAadharTempPath = path
            }
            // The task cancels itself through the field once its result is delivered.
            asyncTask!!.cancel(true)
            progressDialog.dismiss()
            // Constants.isShowPreviewPopupOpened stops a second preview from stacking on an open
            // one.
            if(!Constants.isShowPreviewPopupOpened) {
                Constants.showImagePreviewDialog(context!!, Uri.fromFile(File(path)))
            }

        }
    }

    /**
     * Reads the volunteer's saved documents and keeps the path of the last "AADHAAR" entry for the
     * upload dialog. The saved photo path comes from the profile call instead.
     */
    private fun getUserDocument() {

        var userID = User.getActiveUser(context!!).userID.toString()
        apiInterface.getUserDocument(GetUserDocumentsRequest(userID)).enqueue(object :Callback<GetUserDocumentsResponse>{
            override fun onResponse(
                call: Call<GetUserDocumentsResponse>,
                response: Response<GetUserDocumentsResponse>
            ) {
                // Both this callback and the profile callback may dismiss the shared progress
                // dialog, whichever returns first.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                    return
                }

                serviceTypeNamesList.clear()

                val documentsResponse = response.body()
                try {
                    try {
                        if (documentsResponse?.statusCode.equals(
                                Constants.statusCodeS001
                            )
                        ) {
                            // An empty or null document list leaves prviousAadharPath unchanged; a
                            // null list throws into the inner catch.
                            if (documentsResponse?.getDocList()!!.size != 0) {
                                for (i in 0 until documentsResponse!!.getDocList()!!.size) {
                                    // Only the document type name is matched, so other document
                                    // types are ignored.
                                    if (documentsResponse.getDocList()!![i].documentTypeName == "AADHAAR") {
                                        prviousAadharPath =
                                            documentsResponse.getDocList()!![i].docFilePath
                                    }
                                }
                            }

                        } else {
                            Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.Opps_text),
                                documentsResponse!!.message
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } finally {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
            }

            override fun onFailure(call: Call<GetUserDocumentsResponse>, t: Throwable) {
                if(progressDialog.isShowing){
                    progressDialog.dismiss()
                }
                if (!isAdded) return
                t.printStackTrace()
                Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
            }

        })


    }


    /**
     * Ends a finished upload chain: a success toast, the all-uploaded flag, and the upload button
     * enabled again before the dialog closes.
     */
    private fun showDocumentsUploadedSuccessfully() {
        Toast.makeText(
            context,
            getString(R.string.documents_upload_succes_text),
            Toast.LENGTH_LONG
        ).show()

        // Keeps Next inactive until a new file is attached, which clears this flag.
        isAllFilesUploaded = true
        if (progressDialogForUploading.isShowing) {
            progressDialogForUploading.dismiss()
        }
        // Clears the upload button's guard so the dialog can be opened again.
        isUploadButttonClicked = false
        docUploadDialog.dismiss()
    }
    /**
     * Called by the back button and by onDestroy. It removes the preview temp files and the camera
     * photos, which are deleted through their content URIs.
     */
    fun deleteCapturedFile(){
        // Empty paths mean no preview file was written for that document.
        if(!prviousProfTempPath.isEmpty()){
            deleteImage(prviousProfTempPath)
        }

        if(!prviousAadharTempPath.isEmpty()){
            deleteImage(prviousAadharTempPath)
        }

        // The null checks are needed because a camera URI may never have been set. The camera
        // URIs are deleted through the content resolver rather than as file paths.
        if(attachPhotoCameraUploaded != null){
            context!!.contentResolver.delete(attachPhotoCameraUploaded!!,null,null)
        }

        if(attachAadharCardCameraUploaded != null){
            context!!.contentResolver.delete(attachAadharCardCameraUploaded!!,null,null)
        }


    }
    /**
     * Deletes the file only if it exists and ignores the result of the delete.
     */
    private fun deleteImage(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }
}
