package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.loginRegistration.adapters.CustomCreateContentOptionGridAdapter
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.RunTimePermissionsUtils
import com.example.helpinghand.webService.BroadcastInterface
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.io.IOException
import java.util.ArrayList

import org.apache.commons.io.output.ByteArrayOutputStream

class UpdateVolunteerProfileFragment : Fragment(),BroadcastInterface {

    private var photoFile: File? = null
    lateinit var captureMode: FILE_TYPE
    lateinit var packageManager: PackageManager


    /**
     * Activity-result codes and permission request codes arrive through separate callbacks, so
     * both being 1 does not collide.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    private val MY_PERMISSIONS_REQUEST_CAMERA = 1
    lateinit var attachPhotoCameraUploaded: Uri
    lateinit var attachPhotoGalleryUploaded: Uri
    lateinit var attachAadharCardCameraUploaded: Uri
    lateinit var attachAadharCardGalleryUloaded: Uri

    lateinit var imageUri: Uri
    private var attachPhotoCameraStatusUploaded: Boolean = false
    private var attachPhotoGalleryStatusUploaded: Boolean = false
    private var attachAadharCardCameraStatusUploaded: Boolean = false
    private var attachAadharCardGalleryStatusUploaded: Boolean = false
    private var isProfAddharSelected: Boolean = false
    private var isProfPicSelected: Boolean = false
    private var permissionRequestDilog: android.app.AlertDialog? = null
    lateinit var contentResolver: ContentResolver

    enum class FILE_TYPE {
        image
    }

    private fun captureResource(type: FILE_TYPE) {

        when (type) {
            FILE_TYPE.image -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, "New Picture")
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
                try {
                    // If file creation fails, photoFile keeps whatever value it held before.
                    photoFile = Constants.createImageFile("jpg", context!!)
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }
                if (photoFile != null) {
                    // The authority must equal the FileProvider authority declared for this
                    // package, or getUriForFile throws IllegalArgumentException. The content URI
                    // lets the camera app write into the app's own file.
                    imageUri = FileProvider.getUriForFile(
                        context!!,
                        context!!.packageName.toString() + ".fileprovider",
                        photoFile!!
                    )
                }

                // With EXTRA_OUTPUT the camera writes the full-size picture to imageUri instead of
                // returning a thumbnail in the result data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                // resolveActivity is null when no app handles image capture; then nothing is
                // launched. packageManager must be assigned before this runs.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    private val popUpClickListener: CustomCreateContentOptionGridAdapter.ClickListener
            = object : CustomCreateContentOptionGridAdapter.ClickListener {
        override fun onItemClick(position: Int, v: View) {
            // Positions follow the order of popupOps in showDocUploadDialog: 0 is "Camera", 1 is
            // "Document".
            when (position) {
                0 -> {
                    captureImage()
                }
                1 -> {

                    // CropImage's picker can offer the camera as well, so camera and storage
                    // permission are requested first whenever the library reports it needs them.
                    if (CropImage.isExplicitCameraPermissionRequired(activity as Context)) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                            GALLERY_IMAGE_PROFILE
                        )

                    } else {
                        CropImage.startPickImageActivity(activity as Activity)
                    }

                }
            }


        }
    }

    private fun setDocType(
        path: String,
        fileImageView: ImageView,
        docType: TextView,
        type: String,
        btnNext: Button
    ) {
        val file = File(path)
        val fileName = file.name

        fileImageView.setBackgroundColor(Color.TRANSPARENT)

        // Registered users enable Next once either the profile photo or the Aadhar image is
        // chosen; unregistered users need both before the button gets the active background.
        if(Constants.isRegistered()) {
            if (isProfPicSelected || isProfAddharSelected) {
                btnNext.setBackgroundResource(R.drawable.roundedbutton)
            }
        }else{
            if (isProfPicSelected && isProfAddharSelected) {
                btnNext.setBackgroundResource(R.drawable.roundedbutton)
            }
        }
        docType.text = fileName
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

            // Any type other than "attachedPhoto" is treated as the Aadhar card. The camera copy
            // is checked before the gallery one, so it wins if both flags are set; with neither
            // set the preview is left as it was.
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


    private fun showDocUploadDialog() {
        val builder = AlertDialog.Builder(context)
        val myView = LayoutInflater.from(context).inflate(R.layout.v2_create_content_pop_up, null)
        builder.setView(myView)
        val popupOps = ArrayList<String>()
        popupOps.add("Camera")
        popupOps.add("Document")

        val dialog = Dialog(context!!)


        // requestWindowFeature has to be called before setContentView, or Android throws. The
        // transparent background lets the layout's own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var adapter: CustomCreateContentOptionGridAdapter
        adapter = CustomCreateContentOptionGridAdapter(context!!, popupOps, dialog)
        adapter.setClickListener(popUpClickListener)
        val recyclerView = myView.findViewById(R.id.create_content_pop_up_list) as RecyclerView
        recyclerView.setHasFixedSize(true)
        // Two columns, so the two options sit side by side.
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter



        dialog.setContentView(myView)
        // Touches outside are ignored, so the dialog closes only through its options or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    private fun checkCameraGalleryPermission(): Boolean {
        val camResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.CAMERA
        )
        val galleryResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // The camera is used only when both camera and storage are granted; either one missing
        // triggers a new request.
        return camResult == PackageManager.PERMISSION_GRANTED && galleryResult == PackageManager.PERMISSION_GRANTED
    }

    private fun checkCameraGallery(): Boolean {
        val galleryResult: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return galleryResult == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The settings alert is shown only when both permissions are blocked with "never ask
            // again". If just one is blocked, the normal request still goes out.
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
     * actionType doubles as the request code so the permission result can tell which action asked.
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

    private fun showAlert() {
        // The alert is built and shown once per fragment instance; later calls do nothing because
        // the field stays set.
        if (permissionRequestDilog == null) {
            permissionRequestDilog = AlertDialog.Builder(context).create()
            permissionRequestDilog!!.setTitle(resources.getString(R.string.alert_header))
            permissionRequestDilog!!.setMessage(resources.getString(R.string.access_camera_text))
            permissionRequestDilog!!.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                resources.getString(R.string.dont_allow),
                DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() }
            )
            permissionRequestDilog!!.setButton(
                AlertDialog.BUTTON_POSITIVE, resources.getString(
                    R.string.allow
                )
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                // Requires the context to be an Activity. Going through ActivityCompat delivers
                // the result to the activity, not to this fragment.
                ActivityCompat.requestPermissions(
                    context as Activity,
                    getVIDEO_PERMISSIONS(),
                    mY_PERMISSIONS_REQUEST_CAMERA
                )
            }
            permissionRequestDilog!!.show()
        }
    }


    fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // Each call adds a new image entry to the MediaStore. The returned string is that entry's
        // content URI.
        val path = MediaStore.Images.Media.insertImage(
            context?.getContentResolver(),
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    fun getRealPathFromURI(uri: Uri): String {
        // Expects a MediaStore URI whose row has a DATA column; only the first row is read.
        val cursor: Cursor = contentResolver.query(uri, null, null, null, null)!!
        cursor.moveToFirst()
        val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor.getString(idx)
    }



    private fun captureImage() {
        captureMode = FILE_TYPE.image
        context!!.packageManager
            .checkPermission(
                Manifest.permission.CAMERA,
                context!!.packageName
            )
        // Capture starts immediately when permissions are already held; otherwise the request is
        // made and capture is not started here.
        if (checkCameraGalleryPermission()) {
            captureResource(captureMode)
        } else {
            requestCameraGalleryPermissions()
        }

    }
}
