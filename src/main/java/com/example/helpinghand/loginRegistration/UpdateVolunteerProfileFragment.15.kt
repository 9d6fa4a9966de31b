package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserDocumentsResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.retrofitapplication.APIInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    lateinit var attachPhotoCameraUploaded : Uri
    lateinit var attachAadharCardCameraUploaded : Uri
    var prviousProfTempPath: String = ""
    var prviousAadharTempPath: String = ""
    private var isUploadButttonClicked = false
    private var isAllFilesUploaded = false
    lateinit var progressDialogForUploading: SweetAlertDialog
    lateinit var docUploadDialog : Dialog

    lateinit var contentResolver: ContentResolver
    lateinit var apiInterface: APIInterface

    enum class FILE_TYPE  {
        image
    }

    // Downloads an image to a temporary file and shows it in the preview dialog
    inner class DownloadsImage : AsyncTask<String, Void, String>() {

        /**
         * The first argument is the image URL. Any further arguments are ignored.
         */
        override fun doInBackground(vararg strings: String): String? {
            val url: URL? = try {
                URL(strings[0])
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
            var bmp: Bitmap? = null
            try {
                bmp = BitmapFactory.decodeStream(url!!.openConnection().getInputStream())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Files go to the app-specific Pictures/TempFile folder, which is created on first
            // use. This needs the fragment to still be attached while the task runs.
            val storageDir =  context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES +"/TempFile")

            if (!storageDir!!.exists()) {
                storageDir.mkdirs()
            }
            // A millisecond timestamp names the file, so each download gets its own file instead
            // of overwriting an earlier preview.
            val  file = File(storageDir,System.currentTimeMillis().toString()+".png")
            var fOut: FileOutputStream? = null
            try {
                fOut = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                // Android ignores the quality value for PNG because the format is lossless.
                bmp!!.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut!!.flush()
                fOut.close()
                return  file.absolutePath
            } catch (e: Exception) {
                progressDialog.dismiss()
                photoPreviewClicked = false
                aadharPreviewClicked = false
                asyncTask.cancel(true)

                e.printStackTrace()

            }
            return null
        }

        /**
         * The two preview flags decide which temp-path field receives the new file, so
         * deleteCapturedFile can remove it later. A flag is cleared once it has been used.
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
            asyncTask.cancel(true)
            progressDialog.dismiss()
            // Skips opening a second preview dialog while one is already open.
            if(!Constants.isShowPreviewPopupOpened) {
                Constants.showImagePreviewDialog(context!!, Uri.fromFile(File(path)))
            }

        }
    }

    private fun getUserDocument() {

        var userID = User.getActiveUser(context!!).userID.toString()
        apiInterface.getUserDocument(GetUserDocumentsRequest(userID)).enqueue(object :Callback<GetUserDocumentsResponse>{
            override fun onResponse(
                call: Call<GetUserDocumentsResponse>,
                response: Response<GetUserDocumentsResponse>
            ) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                    return
                }

                // The list is emptied before the response is parsed, so old entries do not survive
                // a reload.
                serviceTypeNamesList.clear()

                val addressDetailResponse = response.body()
                try {
                    // The inner catch logs any parse error. The outer finally still dismisses the
                    // progress dialog, whatever the outcome.
                    try {
                        if (addressDetailResponse?.statusCode.equals(
                                Constants.statusCodeS001
                            )
                        ) {
                            // Only a status of S001 reads the list. An empty list leaves the
                            // previous Aadhaar path unchanged, and if there are several AADHAAR
                            // entries, the last one wins.
                            if (addressDetailResponse?.docList!!.size != 0) {
                                for (i in 0 until addressDetailResponse!!.docList.size) {
                                    if (addressDetailResponse.docList[i].documentTypeName == "AADHAAR") {
                                        prviousAadharPath =
                                            addressDetailResponse.docList[i].docFilePath
                                    }
                                }
                            }

                        } else {
                            Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.Opps_text),
                                addressDetailResponse!!.message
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
                t.printStackTrace()
                Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
            }

        })


    }


    private fun showDocumentsUploadedSuccessfully() {
        Toast.makeText(
            context,
            getString(R.string.documents_upload_succes_text),
            Toast.LENGTH_LONG
        ).show()

        isAllFilesUploaded = true
        if (progressDialogForUploading.isShowing) {
            progressDialogForUploading.dismiss()
        }
        // Resetting this flag allows another upload to be started.
        isUploadButttonClicked = false
        docUploadDialog.dismiss()
    }
    /**
     * An empty string means no temp file was recorded for that slot.
     */
    fun deleteCapturedFile(){
        if(!prviousProfTempPath.isEmpty()){
            deleteImage(prviousProfTempPath)
        }

        if(!prviousAadharTempPath.isEmpty()){
            deleteImage(prviousAadharTempPath)
        }

        // The isInitialized checks are needed because reading an unassigned lateinit property
        // throws. The camera URIs are deleted through the content resolver rather than as file
        // paths.
        if(this::attachPhotoCameraUploaded.isInitialized){
            context!!.contentResolver.delete(attachPhotoCameraUploaded,null,null)
        }

        if(this::attachAadharCardCameraUploaded.isInitialized){
            context!!.contentResolver.delete(attachAadharCardCameraUploaded,null,null)
        }


    }
    private fun deleteImage(path: String) {
        val file = File(path)
        // The result of delete is ignored, so a file that cannot be removed stays on disk without
        // any error.
        if (file.exists()) {
            file.delete()
        }
    }
}
