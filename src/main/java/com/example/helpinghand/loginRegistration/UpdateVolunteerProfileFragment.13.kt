package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.profile.ProfileDataService
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.FilePicker
import com.example.helpinghand.webService.BroadcastInterface

import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.sql.Timestamp
import java.util.Date

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    lateinit var packageManager: PackageManager
    lateinit var progressDialogForUploading : SweetAlertDialog


    private var downloadIndex = 0
    private var totalDownloadIndex = 0
    private var className = ""
    private var rxPermissions: RxPermissions? = null


    private val REQUEST_ADD_LEARNING_IMAGE_FROM_CAMERA = 0
    private val REQUEST_SELECT_DOCUMENT = 0
    private val REQUEST_DEFAULT_FILE_PICKER = 0
    private var attachAadharCardCameraUploadedContentPath: String? = null
    private var attachAadharCardGalleryUloadedContentPath: String? = null

    private var attachAadharCardCameraStatusUploaded = false
    private var isAadharCardUploadInprogress = false

    // Position 0 captures the Aadhaar card with the camera, position 1 picks a document.
    private val popUpClickListener: CustomCreateContentOptionGridAdapter.ClickListener =
        object : CustomCreateContentOptionGridAdapter.ClickListener {
            // Position 0 must stay "Camera" and 1 "Document", matching the list built in
            // showDocTypesUploadDialog; any other position does nothing.
            override fun onItemClick(view: View?, postion: Int, dialog: Dialog?) {

                if (postion == 0) {
                    val permissions = arrayOf<String>(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    )
                    var isGranted = false
                    var challengeCnt = 0
                    // Counts the missing permissions. If even one is missing, all three are
                    // requested again.
                    for (permission in permissions)
                    {
                        isGranted = ActivityCompat.checkSelfPermission(
                                context!!, permission
                        ) == PackageManager.PERMISSION_GRANTED

                        if (!isGranted) {
                            challengeCnt++
                        }
                    }
                    if (challengeCnt > 0) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. On denial the chooser dialog stays open and no camera is
                        // launched.
                        rxPermissions!!.request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        ).subscribe {
                            if (it) {
                                dialog!!.dismiss()
                                if (Build.VERSION.SDK_INT > 11) {
                                    val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                                    m.invoke(null)
                                }
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                var fileUri: Uri? = null
                                // Builds a unique target file, e.g. user 42 at millis 1234 gives
                                // "<dir>/42_AADHAAR_1234.jpg". The Uri is stored on the host
                                // activity, which must be a MyActivity or the cast throws.
                                fileUri = Uri.fromFile(File(generatePath(Uri.fromFile(File(DirectoryPathConfig.getInstance().getDirectroyPathToDownloadedSelfieStatusImage().toString()
                                                + "/"
                                                + AppData.currentuserID
                                                + "_AADHAAR_"
                                                + Timestamp(Date().time).getTime()
                                                + ".jpg")), context, null)))
                                (context as MyActivity).learningImageAudioURI = fileUri
                                // With EXTRA_OUTPUT set, the camera writes the full image to
                                // fileUri instead of returning a thumbnail.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                                intent.putExtra("listPosition", "0")
                                startActivityForResult(intent, 3)
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 11) {
                            val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                            m.invoke(null)
                        }
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        var fileUri: Uri? = null
                        fileUri = Uri.fromFile(File(generatePath(Uri.fromFile(File(DirectoryPathConfig.getInstance().getDirectroyPathToDownloadedSelfieStatusImage().toString()
                                        + "/"
                                        + AppData.currentuserID
                                        + "_"+"AADHAAR"+"_"
                                        + Timestamp(Date().time).getTime()
                                        + ".jpg")), context, null)))
                        (context as MyActivity).learningImageAudioURI = fileUri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                        intent.putExtra("listPosition", "0")
                        // This branch repeats the one above for when every permission is already
                        // granted, but launches with a different request code.
                        startActivityForResult(intent, REQUEST_ADD_LEARNING_IMAGE_FROM_CAMERA)
                    }
                } else if (postion == 1) {
                    val permissions = arrayOf<String>(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )


                    var isGranted = false

                    var challengeCnt = 0
                    for (permission in permissions) {
                        isGranted = ActivityCompat.checkSelfPermission(
                                context!!, permission
                        ) == PackageManager.PERMISSION_GRANTED
                        if (!isGranted) {
                            challengeCnt++
                        }
                    }

                    // Storage read and write are both needed to pick a document. The chooser
                    // closes only once both are granted.
                    if (challengeCnt > 0) {
                        rxPermissions!!.request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe { granted: Boolean ->
                            if (granted) {
                                dialog!!.dismiss()
                                selectDoc()
                            }
                        }
                    }
                    else
                    {
                        dialog!!.dismiss()
                        selectDoc()
                    }
                }
            }
        }

    private fun callUploadAadharCardAPI() {
        // The counter is incremented before display, so with totalDownloadIndex 2 the first upload
        // shows "1/2".
        downloadIndex++
        progressDialogForUploading.setTitleText("" + downloadIndex + "/" + totalDownloadIndex)
                .setContentText(resources.getString(R.string.uploading_aadharcard))
        // progressDialogForUploading is lateinit and must be assigned before this call, or it
        // throws.
        progressDialogForUploading.show()
        isAadharCardUploadInprogress = true
        // A camera capture takes precedence over a gallery selection when both paths are set.
        if (attachAadharCardCameraStatusUploaded) {
            uploadFilesOfAttachedPhotoAndAadharCard(attachAadharCardCameraUploadedContentPath,"AADHAAR")
        } else {
            uploadFilesOfAttachedPhotoAndAadharCard(attachAadharCardGalleryUloadedContentPath,"AADHAAR")
        }
    }

    private fun showDocTypesUploadDialog() {
        val builder = AlertDialog.Builder(context)
        val dialogView =
                LayoutInflater.from(context).inflate(R.layout.v2_create_content_pop_up, null)
        builder.setView(dialogView)
        val name: MutableList<String> = ArrayList()
        // The order of these labels sets the positions checked by popUpClickListener.
        name.add("Camera")
        name.add("Document")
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
        // Two columns put both options on a single row.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        dialog.setContentView(dialogView)
        // Outside touches are ignored so the user must choose an option or press back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun uploadFilesOfAttachedPhotoAndAadharCard(
        capturedContentPath: String?,
        docType: String
    ) {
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

            val profileDataService = ProfileDataService(
                    context,
                    className,
                    "knowledgeFileUpload"
            )
            profileDataService.uploadKRDocument(
                    Constants.appBaseURL + "FileUpload",
                    capturedContentPath,
                    null,
                    Constants.userId,
                    params
            )
        } catch (e: Exception) {
            // The progress dialog is dismissed here only on an exception thrown synchronously by
            // this call.
            if (progressDialogForUploading.isShowing) {
                progressDialogForUploading.dismiss()
            }
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.file_upload_fail), Toast.LENGTH_SHORT)
                    .show()
        }
    }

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
            // packageManager is lateinit. If it is unassigned, the resulting exception is caught
            // below and the in-app FilePicker opens instead.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER)
            } else {
                // Used when no system activity can handle GET_CONTENT.
                val intent1 = Intent(context, FilePicker::class.java)
                startActivityForResult(intent1, REQUEST_SELECT_DOCUMENT)
            }
        } catch (e: ActivityNotFoundException) {
            // Both catch blocks fall back to the in-app FilePicker, so document selection always
            // starts some picker.
            val intent = Intent(context, FilePicker::class.java)
            startActivityForResult(intent, REQUEST_SELECT_DOCUMENT)
        } catch (e: java.lang.Exception) {
            val intent = Intent(context, FilePicker::class.java)
            startActivityForResult(intent, REQUEST_SELECT_DOCUMENT)
        }
    }



}
