package com.example.helpinghand.loginRegistration

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.retrofit.model.GetUserProfileLanguageProficiencyList
import com.example.helpinghand.retrofit.model.GetUserProfileUserDetailsList
import com.example.helpinghand.retrofit.model.GetUserProfileserviceOfferedList
import com.example.helpinghand.webService.BroadcastInterface
import com.google.android.gms.location.FusedLocationProviderClient

// State of the volunteer profile form: the location, upload and selection flags,
// the selected files and content paths, and the request codes, each exposed as a property.
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {
    /**
     * lateinit: reading this or any other lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Coordinates are kept as strings and start at "0.0" until a location is stored, so read them
     * together with isLoactionSelected.
     */
    var latitude: String = "0.0"
    var longitude: String = "0.0"
    var LocationPermissionId: Int = 44
    var isLoactionSelected: Boolean = false
    lateinit var docUploadDialog: Dialog
    var isProfAddharSelected: Boolean = false
    lateinit var languagesDialog: Dialog
    var isAllFilesUploaded: Boolean = false
    lateinit var userDetailsObj: MutableList<GetUserProfileUserDetailsList>
    lateinit var selectedLangDetail: MutableList<GetUserProfileLanguageProficiencyList>
    lateinit var selectedService: MutableList<GetUserProfileserviceOfferedList>
    var selectedGenderId: String = ""
    /**
     * FILE_TYPE has only one value, so captureMode can only ever hold image once it is set.
     */
    enum class FILE_TYPE {
        image
    }


    lateinit var profilePicStatusTextView: TextView



    var isUploadButttonClicked: Boolean = false

    lateinit var imageUri: Uri
    lateinit var fileName: String
    lateinit var selectedFilePath: String

    lateinit var contentResolver :ContentResolver
    lateinit var packageManager : PackageManager

    lateinit var showAlertDialog : SweetAlertDialog

    /**
     * Requested together as one group: camera, microphone and external storage read.
     */
    val VIDEO_PERMISSIONS = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )
    var profilePhoto : String = "profilePhoto"
    var aadharCard : String = "aadhaar"
    var uploadFileType : String = ""
    val REQUEST_IMAGE_CAPTURE: Int
    val REQUEST_DEFAULT_FILE_PICKER: Int
    val MY_PERMISSIONS_REQUEST_CAMERA: Int
    val MY_PERMISSIONS_REQUEST_GALLERY: Int
    val REQUEST_SELECT_DOCUMENT: Int
    val SHOW_IMAGE_PREVIEW: Int
    lateinit var captureMode: FILE_TYPE
    lateinit var caputreContentPath: String
    // Upload 2 files by using camera and gallery...
    var isPhotoUploaded: Boolean = false
    /**
     * Camera and gallery results are kept apart for both the photo and the Aadhaar card, each with
     * its own Uri, content path and status flag.
     */
    lateinit var attachPhotoCameraUploaded: Uri
    var attachPhotoCameraUploadedContentPath: String
    var attachPhotoCameraStatusUploaded: Boolean = false
    var attachPhotoGalleryStatusUploaded: Boolean = false
    var attachPhotoGalleryUploadedContentPath: String
    lateinit var attachPhotoGalleryUploaded: Uri
    var isPhotoUploadInprogress: Boolean = false
    var attachAadharCardCameraStatusUploaded: Boolean = false
    var attachAadharCardGalleryStatusUploaded: Boolean = false
    var attachAadharCardCameraUploadedContentPath: String
    lateinit var attachAadharCardCameraUploaded: Uri
    lateinit var attachAadharCardGalleryUloaded: Uri
    var isAadharCardUploaded: Boolean = false
    var isAadharCardUploadInprogress :Boolean = false
    var attachAadharCardGalleryUloadedContentPath: String
    val REQUEST_CODE_OF_LOCATION: Int

    var isProfPicSelected: Boolean = false
    /**
     * Nullable, unlike the other dialogs, so it stays null until assigned and every call on it
     * needs a null check.
     */
    var permissionRequestDilog : AlertDialog? = null
}
