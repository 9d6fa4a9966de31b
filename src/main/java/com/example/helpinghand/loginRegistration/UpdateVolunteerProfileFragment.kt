package com.example.helpinghand.loginRegistration

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetUserProfileLanguageProficiencyList
import com.example.helpinghand.retrofit.model.GetUserProfileUserDetailsList
import com.example.helpinghand.retrofit.model.GetUserProfileserviceOfferedList
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.retrofitapplication.APIInterface
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog
import java.io.File

// Fragment that lets a volunteer update their profile: fields, property accessors and the listeners
// used for language, service and location choices.
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {
    private var receiver: BroadcastReceiver? = null
    lateinit var packageManager: PackageManager
    lateinit var contentResolver: ContentResolver

    lateinit var captureMode: FILE_TYPE
    lateinit var caputreContentPath: String
    lateinit var imageUri: Uri
    lateinit var fileName: String
    lateinit var docUploadDialog: Dialog
    lateinit var profilePicStatusTextView: TextView
    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog
    lateinit var progressDialogForUploading: SweetAlertDialog
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    val serviceTypeNamesList = java.util.ArrayList<String>()
    val serviceCategoryNamesList = java.util.ArrayList<String>()
    val langNamesList = java.util.ArrayList<String>()
    lateinit var serviceTypesSpinner: SpinnerDialog
    val tempSelectedServiceTypesList = java.util.ArrayList<String>()
    lateinit var languagesDialog: Dialog
    lateinit var volunterName: String
    lateinit var emailId: String
    lateinit var dateAndTime: String
    lateinit var aadharNumber: String
    lateinit var address: String
    lateinit var mobileNo: String
    lateinit var selectedLangDetail: List<GetUserProfileLanguageProficiencyList>
    lateinit var selectedService: List<GetUserProfileserviceOfferedList>
    private var selectedServiceTypes: String? = null
    lateinit var serviceTypesListObj: ArrayList<GetServiceTypesResponse.ServiceTypes>
    lateinit var serviceCategoryListObj: ArrayList<GetServiceCategoryResponse.ServiceCategory>
    lateinit var languagesListObj: List<GetLanguagesList>
    lateinit var showAlertDialog: SweetAlertDialog
    lateinit var userDetailsObj: List<GetUserProfileUserDetailsList>

    lateinit var asyncTask: DownloadsImage

    /**
     * Returning false lets the touch carry on to the view's normal handling after the keyboard is
     * hidden. context!! throws if the fragment is detached.
     */
    private val closeKeyboardTouchListener = View.OnTouchListener { view, event ->
        Constants.hideKeyboard(view, context!!)
        false
    }

    /**
     * Starts true before the page has finished its first load.
     */
    private var isPageLoad: Boolean = true

    private val LanguagesDataObjReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The picker is closed as soon as any language broadcast arrives, even if the
                // extra is absent or the cast fails later.
                if (languagesDialog.isShowing) {
                    languagesDialog.dismiss()
                }

                // If the broadcast carries no "languageDataObj" extra, the list and the text field
                // are left unchanged.
                if (intent.getSerializableExtra("languageDataObj") != null) {
                    selectedLangListData_ =
                        intent.getSerializableExtra("languageDataObj") as ArrayList<SelectedLangListData>


                    // Names are appended to whatever selectedLanguages already holds. Starting
                    // from null with names "A" and "B", the text becomes "A, B".
                    for (i in 0 until selectedLangListData_.size) {
                        if (selectedLanguages != null) {
                            selectedLanguages =
                                selectedLanguages!! + ", " + selectedLangListData_.get(i).languageName
                        } else
                            selectedLanguages = selectedLangListData_.get(i).languageName.toString()

                    }

                    // view!! throws if the fragment's view is gone, and the catch below then only
                    // logs it, so the field is not updated.
                    view!!.findViewById<EditText>(R.id.volunteerUpdateLanguagesSelectionEditText)
                        .setText(selectedLanguages)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var selectedLanguages: String? = null
    /**
     * Each language broadcast replaces this list wholesale with the received one.
     */
    internal var selectedLangListData_: ArrayList<SelectedLangListData> = java.util.ArrayList()
    internal var className: String = ""
    private val onChildClick = object : ServicesTypeAdapter.ClickListener {
        override fun onItemClick(selectedServiceType: GetServiceTypesResponse.ServiceTypes, isSelected: Boolean) {
            if(isSelected){
                selectedServiceType.setSelected(true)
                // A null service name throws here, after the item has already been marked
                // selected.
                tempSelectedServiceTypesList.add(selectedServiceType.getServiceName()!!)
            }
            else{
                selectedServiceType.setSelected(false)
                // remove drops only the first matching name, and a name that is not in the list is
                // ignored.
                tempSelectedServiceTypesList.remove(selectedServiceType.getServiceName())
            }

        }
    }

    lateinit var selectedFilePath: String
    var selectedServiceId: String = ""
    /**
     * These are kept as strings, and "0.0" means no location has been received yet.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    private var LocationPermissionId = 44
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    var mLastClickTime: Int = 0
    private var selectedGenderId = ""
    private val VIDEO_PERMISSIONS = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * The only capture mode is image.
     */
    enum class FILE_TYPE {
        image
    }

    private var profilePhoto = "profilePhoto"
    private var aadharCard = "aadhaar"
    private var uploadFileType = ""
    /**
     * Each request code must stay distinct so activity and permission results can be told apart.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val REQUEST_DEFAULT_FILE_PICKER = 7
    private val MY_PERMISSIONS_REQUEST_CAMERA = 100
    val MY_PERMISSIONS_REQUEST_GALLERY = 200
    private val REQUEST_SELECT_DOCUMENT = 300
    private val SHOW_IMAGE_PREVIEW = 400

    private var permissionRequestDilog: AlertDialog? = null
    private var photoFile: File? = null
    private var downloadIndex = 0
    private var totalDownloadIndex = 0
    private var isUploadButttonClicked = false
    lateinit var attachPhotoCameraUploaded: Uri
    private var isProfPicSelected = false
    private var attachPhotoCameraUploadedContentPath: String = ""
    lateinit var attachPhotoGalleryUploaded: Uri
    private var isProfAddharSelected = false
    private var attachPhotoGalleryUploadedContentPath: String = ""
    lateinit var attachAadharCardCameraUploaded: Uri
    private var attachAadharCardCameraUploadedContentPath: String = ""
    lateinit var attachAadharCardGalleryUloaded: Uri
    private var attachAadharCardGalleryUloadedContentPath: String = ""
    private val REQUEST_CODE_OF_LOCATION = 123
    private var isLoactionSelected = false
    private var prviousProfPath: String = ""
    private var prviousAadharPath: String = ""
    private var prviousProfTempPath: String = ""
    private var prviousAadharTempPath: String = ""
    private var attachPhotoCameraStatusUploaded = false
    private var attachPhotoGalleryStatusUploaded = false
    private var attachAadharCardCameraStatusUploaded = false
    private var attachAadharCardGalleryStatusUploaded = false
    private var isLocationIconClicked: Boolean = false

    private var attachPhotoGalleryUploadedSelectedUri = ""
    private var attachAadharCardGalleryUloadedSelectedUri = ""
    private var photoPreviewClicked = false
    private var aadharPreviewClicked = false
    private var disableAddressEditClick: Boolean = false
    private var isAadharCardUploadInprogress = false
    private var isPhotoUploadInprogress = false
    private var isAadharCardUploaded = false
    private var isPhotoUploaded = false
    private var isAllFilesUploaded = false

    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(
            locationResult: LocationResult
        ) {
            val mLastLocation: Location = locationResult.lastLocation
            try {
                // The progress dialog is closed on the first result. If progressDialog was never
                // assigned, the lateinit access throws, the exception is caught and logged, and
                // the coordinates are still read.
                if (progressDialog.isShowing()) {

                    progressDialog.dismiss()

                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The coordinates are taken only while latitude still holds the "0.0" starting value,
            // so the first fix is kept and later fixes do not replace it.
            if (latitude == "0.0" || latitude == "0.0") {
                latitude = mLastLocation.latitude.toString()
                longitude = mLastLocation.longitude.toString()
            }
        }
    }

    private val popUpClickListener = object : CustomCreateContentOptionGridAdapter.ClickListener {
        override fun onItemClick(position: Int) {
            // Position 0 opens the camera with no permission check here. Position 1 opens the
            // picker only once gallery permission is held, otherwise it asks for it. Other
            // positions do nothing.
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


}
