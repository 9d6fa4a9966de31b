package com.example.helpinghand.loginRegistration

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import java.io.File
import org.apache.commons.io.FilenameUtils

/**
 * Fragment where a volunteer updates their profile, attaching a profile photo and an Aadhaar card
 * from the camera or the file picker, and choosing an address location.
 */
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    private var attachAadharCardCameraStatusUploaded = false
    lateinit var attachAadharCardCameraUploaded: Uri
    private var attachAadharCardGalleryStatusUploaded = false
    lateinit var attachAadharCardGalleryUloaded: Uri
    private var attachPhotoCameraStatusUploaded = false
    lateinit var attachPhotoCameraUploaded: Uri
    private var attachPhotoGalleryStatusUploaded = false
    lateinit var attachPhotoGalleryUploaded: Uri
    lateinit var caputreContentPath: String
    lateinit var contentResolver: ContentResolver
    private var disableAddressEditClick = false
    lateinit var docUploadDialog: Dialog
    lateinit var fileName: String
    lateinit var imageUri: Uri
    private var isAadharCardUploaded = false
    private var isAllFilesUploaded = false
    private var isLoactionSelected = false
    private var isLocationIconClicked = false
    private var isPhotoUploaded = false
    private var isProfAddharSelected = false
    private var isProfPicSelected = false
    private var photoFile: File? = null
    lateinit var profilePicStatusTextView: TextView
    lateinit var progressDialog: SweetAlertDialog
    lateinit var selectedFilePath: String
    private var latitude = "0.0"
    private var longitude = "0.0"
    private var profilePhoto = "profilePhoto"
    /**
     * uploadFileType is set to either profilePhoto or aadharCard before a picker is opened and
     * selects which document a result fills.
     */
    private var aadharCard = "aadhaar"
    private var uploadFileType = ""
    /**
     * These request codes tell the camera, file picker and location results apart in
     * onActivityResult.
     */
    private val REQUEST_IMAGE_CAPTURE: Int
    private val REQUEST_DEFAULT_FILE_PICKER: Int
    private var attachPhotoCameraUploadedContentPath: String
    private var attachPhotoGalleryUploadedContentPath: String
    private var attachAadharCardCameraUploadedContentPath: String
    private var attachAadharCardGalleryUloadedContentPath: String
    private val REQUEST_CODE_OF_LOCATION: Int
    private var attachPhotoGalleryUploadedSelectedUri: String
    private var attachAadharCardGalleryUloadedSelectedUri: String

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
        super.onActivityResult(requestCode, resultCode, data)

        // With no connection, the result is discarded before any branch runs: no photo, file or
        // location is stored and the dialog is not updated.
        if (!Constants.internetConnectionAvailable(context!!)) {
            return Constants.showNoInternetAvailableDialog(
                context!!,
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
        }

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // fails early when the content resolver was never set
                contentResolver

                // photoFile must be set before the camera is launched; a null value throws and is
                // reported by the toast in the catch below.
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

                // Any uploadFileType other than profilePhoto, including the initial empty string,
                // is stored as the Aadhaar card.
                if (uploadFileType == profilePhoto) {

                    isProfPicSelected = true
                    // A new selection clears the uploaded flags, so the document must be uploaded
                    // again before the form counts as complete.
                    isAllFilesUploaded = false
                    // imageUri holds the camera output uri set at launch; if it was never set, the
                    // access throws and lands in the same catch.
                    attachPhotoCameraUploaded = imageUri
                    isPhotoUploaded = false
                    // Camera and gallery flags for one document are kept mutually exclusive, so
                    // the latest source replaces the earlier choice.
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


        } else if (requestCode == REQUEST_DEFAULT_FILE_PICKER && resultCode == Activity.RESULT_OK) {

            try {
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

                // Drive and Downloads uris both resolve through getPathFromDrive; every other uri
                // goes through getPathFromUri.
                selectedFilePath = if (Constants.isDriveUri(uri)) {
                    Constants.getPathFromDrive(context!!, uri)
                } else if (Constants.isDownloadsDocument(uri)) {
                    Constants.getPathFromDrive(context!!, uri)
                } else {
                    Constants.getPathFromUri(context!!, uri).toString()
                }
                // An empty path means the picked uri could not be resolved to a file, so nothing
                // is stored.
                if (selectedFilePath.length != 0) {
                    val file = File(selectedFilePath)
                    println("file path : $selectedFilePath")


                    // An exception from the type or size checks is only logged; the existence and
                    // extension-list checks below still run.
                    try {
                        if (uploadFileType == profilePhoto) {
                            // Profile photos accept png, jpg and jpeg only, ignoring case, so
                            // "photo.JPG" passes.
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

                        // The Aadhaar card also accepts pdf, doc, docx and docm besides the image
                        // types.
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
                        // Size is counted in whole KB by integer division, so 5,120,000 bytes
                        // gives 5000 and passes, while 5,121,024 bytes gives 5001 and is rejected;
                        // the largest accepted file is 5,121,023 bytes.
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

                    // File.length() is 0 for a missing file, so the size check above passes it; a
                    // missing file is only rejected here.
                    if (!file.exists()) {
                        return Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.file_type_not_supported_text)
                        )
                    }
                    // A second, independent check: the extension must also be in the shared list,
                    // whose entries carry a leading dot, so "." is prepended and compared
                    // case-insensitively. A file passes only if both this and the per-document
                    // checks accept it.
                    val fileExtension = FilenameUtils.getExtension(file.absolutePath)
                    var isFileSupported = false
                    for (i in Constants.getAcceptedFileExtensionsForKnowledgeBooster().indices) {
                        if (Constants.getAcceptedFileExtensionsForKnowledgeBooster()[i].equals(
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

                    // This path is shared by the camera and picker branches and always holds the
                    // most recent selection of either document.
                    caputreContentPath = selectedFilePath

                    if (uploadFileType == profilePhoto) {
                        isProfPicSelected = true
                        isAllFilesUploaded = false
                        isPhotoUploaded = false
                        attachPhotoGalleryUploaded = data!!.data!!
                        // The picked uri is kept in string form alongside the Uri itself.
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
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.file_type_not_supported_text)
                    )
                }
            } catch (e: Exception) {
                Constants.showErrorDialog(
                    context,
                    resources.getString(R.string.Opps_text),
                    resources.getString(R.string.file_type_not_supported_text)
                )
                e.printStackTrace()
            }

        } else if (requestCode == REQUEST_CODE_OF_LOCATION && resultCode == 2 && data != null) {

                    val addressFromLatLong = data?.getStringExtra("addressFromLatLong")!!
                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText).setText(
                        addressFromLatLong
                    )

                    val longitudeFromLatLong = data?.getStringExtra("addressOflongitude")!!
                    // Latitude and longitude stay as strings and keep "0.0" until a location is
                    // returned here.
                    longitude = longitudeFromLatLong!!
                    val latitudeFromLatLong = data?.getStringExtra("addressOflatitude")!!
                    latitude = latitudeFromLatLong!!
                    isLoactionSelected = true
                    isLocationIconClicked = false
                    // Once a location is chosen, the address field stops launching the location
                    // picker on click.
                    disableAddressEditClick = true

                    // The field is made focusable again so the returned address can still be
                    // edited by hand.
                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
                        .setFocusable(true)
                    requireView().findViewById<EditText>(R.id.volunteerUpdateAddressEditText)
                        .setFocusableInTouchMode(true)
                    // The change-location link lets the user pick a different location after one
                    // is set.
                    requireView().findViewById<TextView>(R.id.changeLocTextViewVolunteerUpdate)
                        .visibility = View.VISIBLE


    }
        }

}
