package com.example.helpinghand.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.loginRegistration.DashboardActivity

import excel.azimuth_mlearn.web_services_url.WebServicesURL

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Response

/**
 * Has no instance members; everything sits in the companion object, so values written here are
 * visible to every caller for the life of the process.
 */
class Constants {
    companion object {
        /**
         * isValidAddress compares against this, so with a value of 1 any string of one or more
         * characters passes.
         */
        const val MINIMUM_ADDRESS_LENGTH = 1

        val languagesAdapter : String = "LanguagesAdapter"

        /**
         * Declared as var rather than const, so any caller can reassign these codes for the whole
         * process.
         */
        var statusCodeS001 : String = "S001"
        var statusCodeE001 : String = "E001"
        var statusCodeE002 : String = "E002"
        var statusCodeE003 : String = "E003"
        var statusCodeF001 : String = "F001"


        /**
         * User type ids are kept as strings ("1" through "7") rather than numbers.
         */
        var patientUserTypeId: String = "1"

        var seniorCitizenUserTypeId: String = "2"
        var hospitalUserTypeId: String = "3"
         var oldageHomeUserTypeId: String = "4"
        var individualCaregiverUserTypeId: String = "5"
        var institutionalCaregiverUserTypeId: String = "6"
        var volunteerUserTypeId: String = "7"



        /**
         * Mutable starting values for paging: page 1 with 10 items per page.
         */
        var INITIAL_PAGINATION_PAGE_NUMBER = 1
        var INITIAL_PAGINATION_PAGE_SIZE = 10

        /**
         * These start empty, and nothing in this object assigns them, so they hold whatever a
         * caller last wrote.
         */
        var userTypeId: String = ""
        var userId: String = ""
        var emailID: String = ""
        var mobileNo: String = ""

        var tempUserId: String = ""
        /**
         * Nullable and null until some caller sets it.
         */
        var isFlashScreenCalled: String? = null
        /**
         * Only a name string; this object never opens any preferences with it.
         */
        var homeCareSharedPreference: String = "HomeCareSharedPreference"

        /**
         * Copied once, when the companion object is first initialised, and fixed from then on
         * because it is a val.
         */
        val appBaseURL: String = WebServicesURL.MAIN_URL
        val LMS_REPOSITORY_URL: String = WebServicesURL.URL_VD_LMS


        var isRegistered: Boolean = false

        var userName: String = ""
        var userTypeName: String = ""


        /**
         * showHCInfoDialog sets both flags to true. Its close button clears only
         * isHCInfoPopupOpened, so isHCInfoPopupShown stays true once any info popup has been
         * shown.
         */
        var isHCInfoPopupShown: Boolean = false
        var isHCInfoPopupOpened = false

        /**
         * Set to true by both image-preview dialogs and cleared only by their close button or the
         * back key.
         */
        var isShowPreviewPopupOpened: Boolean = false
        /**
         * Last accepted click on the payment dialog's Ok button, in milliseconds of
         * SystemClock.elapsedRealtime. Both button variants share it. Because it starts at 0, the
         * first click is accepted once the device has been up for a second or more.
         */
        private var mLastClickTime = 0

        /**
         * Entries are lowercase and keep their leading dot, for suffix comparisons.
         */
        var acceptedFileExtensionsForKnowledgeBooster = arrayOf(".doc", ".docx", ".pdf", ".ppt", ".pptx", ".xls", ".xlsx", ".txt", ".mp3", ".wav", ".mp4", ".jpg", ".jpeg", ".png")


        /**
         * Takes a color resource id, not a color value. The !! throws on null, and the API 21
         * check is there because Window.statusBarColor exists only from that level.
         */
        fun setStatusBarColor(setStatusBarColor: Int?, activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                window.statusBarColor = ContextCompat.getColor(activity, setStatusBarColor!!)
            }
        }

        /**
         * Walks every NetworkInfo the manager reports and returns true at the first one in state
         * CONNECTED. This tells only that some network is connected, not that a server can be
         * reached. With no connected network, the flag stays false.
         */
        fun internetConnectionAvailable(context: Context): Boolean {
            var internetStatus = false

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager != null) {
                val netInfo = connectivityManager.allNetworkInfo

                if (netInfo != null) {
                    for (networkInfo in netInfo) {
                        if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                            internetStatus = true
                            break
                        }
                    }
                }
            }
            return internetStatus
        }

        /**
         * The dialog is not cancelable, so only its Ok button, which dismisses with the library's
         * animation, closes it. The confirm button is looked up only after show() and is tinted
         * only if it is found.
         */
        fun showNoInternetAvailableDialog(context: Context, title: String, msg: String) {
            val noInternetSweetDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            noInternetSweetDialog.titleText = title
            noInternetSweetDialog.contentText = msg
            noInternetSweetDialog.setCancelable(false)
            noInternetSweetDialog.setConfirmButton("Ok") { noInternetSweetDialog.dismissWithAnimation() }
            noInternetSweetDialog.show()
            val button_color = noInternetSweetDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
            if (button_color != null) {
                button_color.setBackgroundColor(context.resources.getColor(R.color.colorPrimaryDark))
            }
        }

        /**
         * Returned unshown and not cancelable, so the caller must both show it and later dismiss
         * it itself.
         */
        fun progressDialog(context: Context, title: String): SweetAlertDialog {
            val pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog.titleText = title
            pDialog.progressHelper.barColor = context.resources.getColor(R.color.colorPrimaryDark)
            pDialog.setCancelable(false)
            return pDialog
        }

        /**
         * Built the same way as progressDialog; it is kept as a separate entry point.
         */
        fun progressDialogForUploading(context: Context, title: String): SweetAlertDialog {
            val pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            pDialog.titleText = title
            pDialog.progressHelper.barColor = context.resources.getColor(R.color.colorPrimaryDark)
            pDialog.setCancelable(false)
            return pDialog
        }

        /**
         * Opens the file in whatever app handles its type. getUriForFile needs a provider declared
         * under the authority packageName + ".fileprovider" whose paths cover contentPath, and
         * otherwise throws. The MIME type comes from the extension, so "/x/report.pdf" gives
         * "application/pdf"; an unknown extension gives a null type. The read-permission flag lets
         * the receiving app open the content URI.
         */
        fun showPreview(context: Context, contentPath: String) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(contentPath))
            val intent = Intent(Intent.ACTION_VIEW)
            val mime = MimeTypeMap.getSingleton()
            val type = mime.getMimeTypeFromExtension(File(contentPath).extension)
            intent.setDataAndType(uri, type)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }

        /**
         * Scales width and height independently, so the aspect ratio can change. Example: a
         * 200x100 bitmap with newHeight 100 and newWidth 100 gives scaleWidth 0.5 and scaleHeight
         * 1.0, which yields 100x100. Note that the height parameter comes before the width.
         * Filtering is off, so no smoothing is applied.
         */
        fun getResizedBitmap(bm: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
            val width = bm.width
            val height = bm.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
        }

        /**
         * createBitmap shifts the rotated result back into positive coordinates, so a 90-degree
         * turn of a 200x100 bitmap yields a 100x200 bitmap. Filtering is on to smooth non-right
         * angles.
         */
        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }

        /**
         * Returns only the angle and leaves the image alone; pass the result to rotateBitmap.
         * Above API 23 the EXIF data is read from the opened stream. Otherwise it is read from
         * uri.path, which resolves only for file-style URIs. Flipped or missing orientations fall
         * into the else branch and give 0.
         */
        @Throws(IOException::class)
        fun rotateImageIfRequired(context: Context, selectedImage: Uri): Float {
            val input = context.contentResolver.openInputStream(selectedImage)
            val ei: ExifInterface
            ei = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ExifInterface(input!!) else ExifInterface(selectedImage.path!!)
            return when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }

        /**
         * The confirm action dismisses the dialog and opens this app's system details page. It
         * addresses the app through a "package:<packageName>" URI. Button tinting happens after
         * show().
         */
        fun showAppSettingsAlert(context: Context, message: String) {
            val title = context.resources.getString(R.string.Opps_text)
            val dialog = sweetAlertDialog(context, title, message, SweetAlertDialog.WARNING_TYPE)
            dialog.setConfirmButton("Open app info") {
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
            dialog.setCancelButton("Cancel") { dialog.dismiss() }
            dialog.show()
            val button_color = dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
            button_color.setBackgroundColor(context.resources!!.getColor(R.color.colorPrimaryDark))
            val button_color_cancel = dialog.getButton(SweetAlertDialog.BUTTON_CANCEL)
            button_color_cancel.setBackgroundColor(context.resources!!.getColor(R.color.colorPrimaryDark))
        }

        /**
         * True only when the response exists and Retrofit produced a body. Retrofit leaves body()
         * null for non-2xx responses, so an HTTP error also yields false. The status code itself
         * is never checked.
         */
        fun analyseResponse(response: Response<*>?): Boolean {
            var isConditionTrue = false
            if (response != null) {
                if (response.body() != null) {
                    isConditionTrue = true
                }
            }
            return isConditionTrue
        }

        /**
         * The message is placed in the dialog's title slot. The dialog cannot be cancelled, so
         * only Ok closes it.
         */
        fun showErrorDialog(context: Context?, title: String, msg: String) {

            val errorDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            errorDialog.titleText = msg
            errorDialog.setCancelable(false)
            errorDialog.setConfirmButton("Ok") { errorDialog.dismissWithAnimation() }
            errorDialog.show()

            val button_color = errorDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
            if (button_color != null) {
                button_color.setBackgroundColor(context?.resources!!.getColor(R.color.colorPrimaryDark))
            }
        }

        /**
         * Returns an unshown, non-cancelable dialog with msg as its title text. Callers such as
         * showAppSettingsAlert attach buttons and call show() themselves.
         */
        fun sweetAlertDialog(context: Context, title: String, msg: String, alertType: Int): SweetAlertDialog {
            val errorDialog = SweetAlertDialog(context, alertType)
            errorDialog.titleText = msg
            errorDialog.setCancelable(false)

            val button_color = errorDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
            if (button_color != null) {
                button_color.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            }
            return errorDialog
        }

        /**
         * Clearing translucent-status and adding the draws-system-bar-backgrounds flag are both
         * needed for the statusBarColor assignment to take effect. LAYOUT_STABLE replaces the
         * decor view's system UI flags as a whole.
         */
        fun setStatusBarColor(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
// clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
// finally change the color
                window.statusBarColor = activity.resources.getColor(R.color.gradient_top_blue)

                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

        fun isValidAddress(address: String): Boolean {
            return address.length >= MINIMUM_ADDRESS_LENGTH
        }


        /**
         * Two modes share one layout. From the dashboard, the top image and header are hidden, the
         * separator is shown, and Ok only dismisses the dialog. Otherwise, Ok opens
         * DashboardActivity and finishes the calling activity. In both modes Ok acts only when a
         * network is connected. Offline, it shows the no-internet dialog and leaves this one open.
         */
        fun showPaymentInfoDialog(activity: Activity, openFromDashboard: Boolean) {
            val view = LayoutInflater.from(activity).inflate(R.layout.payment_info, null)
            val builder = AlertDialog.Builder(activity)
            builder.setView(view)
            val dialog = builder.create()


            if (openFromDashboard) {
                val img = view.findViewById<View>(R.id.top_view) as ImageView
                img.visibility = View.GONE

                val relativeLayout = view.findViewById<View>(R.id.headerConstraintLayout) as ConstraintLayout
                relativeLayout.visibility = View.GONE

                val separatorView = view.findViewById<View>(R.id.seperator)
                separatorView.visibility = View.VISIBLE

                val okbutton = view.findViewById<View>(R.id.okButtonPayInfo) as Button
                okbutton.setOnClickListener {

                    /*prevent double click*/
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        // Debounce: with an accepted click at 5000 ms, a tap at 5600 ms is
                        // dropped, and a tap at 6100 ms is accepted and becomes the new mark.
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime().toInt()
                    if (Constants.internetConnectionAvailable(activity)) {

                        dialog.dismiss()

                    } else {
                        val title = activity.resources.getString(R.string.info)
                        val msg = activity.resources.getString(R.string.no_internet_connection)
                        showNoInternetAvailableDialog(activity, title, msg)
                    }

                }
            } else {


                val okbutton = view.findViewById<View>(R.id.okButtonPayInfo) as Button
                okbutton.setOnClickListener {
                    /*prevent double click*/
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime().toInt()
                    // The same one-second debounce as the dashboard branch, sharing the same
                    // mLastClickTime.
                    if (Constants.internetConnectionAvailable(activity)) {

                        val loginIntent = Intent(activity, DashboardActivity::class.java)
                        activity.startActivity(loginIntent)
                        // Finishing the caller means the back key from the dashboard does not
                        // return to it.
                        activity.finish()

                    } else {
                        val title = activity.resources.getString(R.string.info)
                        val msg = activity.resources.getString(R.string.no_internet_connection)
                        showNoInternetAvailableDialog(activity, title, msg)
                    }
                }
            }


            dialog.show()
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }

        /**
         * The view argument is ignored; the message is always shown as a short Toast.
         */
        fun showSnackBarAlert(context: Context, viewq: View?, message: String?) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        }

        /**
         * A null context throws here, because of the !!.
         */
        fun getBundelId(context: Context?): String {
            return context!!.packageName
        }

        /**
         * Each authority check below returns false for a null uri, since the safe call yields null
         * and never equals the string.
         */
        fun isExternalStorageDocument(uri: Uri?): Boolean {
            return "com.android.externalstorage.documents" == uri?.authority
        }

        fun isDownloadsDocument(uri: Uri?): Boolean {
            return "com.android.providers.downloads.documents" == uri?.authority
        }

        fun isMediaDocument(uri: Uri?): Boolean {
            return "com.android.providers.media.documents" == uri?.authority
        }

        /**
         * Accepts either of the two Drive storage authorities.
         */
        fun isDriveUri(uri: Uri?): Boolean {
            return ("com.google.android.apps.docs.storage" == uri?.authority
                    || "com.google.android.apps.docs.storage.legacy" == uri?.authority)
        }

        fun isGooglePhotosUri(uri: Uri?): Boolean {
            return "com.google.android.apps.photos.content" == uri?.authority
        }

        /**
         * Lists the entries under /storage and returns the first that contains the relative path.
         * For names containing "emulated" it inserts "/0/", the primary user's directory. Example:
         * "DCIM/a.jpg" tries /storage/emulated/0/DCIM/a.jpg, then /storage/<volume>/DCIM/a.jpg. It
         * returns "" when /storage is missing or unreadable, or when nothing matches.
         */
        fun searchPathInStorages(filePathWithoutRootPath: String): String {

            val storages: Array<File>?
            val list = File("/storage")
            storages = if (list.exists()) list.listFiles() else null
            if (storages != null) {
                var path: File

                for (storage in storages) {
                    if (storage.toString().lowercase().contains("emulated"))
                        path = File(storage.toString() + "/0/" + filePathWithoutRootPath)
                    else
                        path = File(storage.toString() + "/" + filePathWithoutRootPath)
                    if (path.exists())
                        return path.absolutePath
                }
            }
            return ""

        }

        /**
         * Asks the provider for the "_data" column only and returns the first row's value. It
         * returns null when the query gives no cursor or no rows. The finally block closes the
         * cursor even on the early return. A null queryUri throws, as does a provider lacking that
         * column, through getColumnIndexOrThrow.
         */
        fun getDataColumn(context: Context, queryUri: Uri?, rowSelection: String?, rowSelectionArgs: Array<String>?) : String? {

            var cursor: Cursor? = null
            val data = "_data"
            val dataProjection = arrayOf(data)
            try {
                cursor = context.contentResolver.query(queryUri!!, dataProjection, rowSelection, rowSelectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val dataColumnIndex = cursor.getColumnIndexOrThrow(data)
                    return cursor.getString(dataColumnIndex)
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        /**
         * Document URIs are dispatched by provider authority. Other content URIs are queried
         * directly, and file URIs give their own path. Anything else, including a document URI
         * from an unrecognised provider, returns null.
         */
        fun getPathFromUri(context: Context?, uri: Uri?) : String? {


            var path: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)

                    // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary"
                    // and the relative path "DCIM/a.jpg". An id without a colon makes split[1]
                    // throw.
                    val split = docId.split(":".toRegex()).toTypedArray()

                    val type = split[0]
                    // The primary volume is mapped into this app's external pictures folder
                    // "GalleryUpload", not into the shared storage root. Other volumes map to
                    // /storage/<volume>/<relative path>.
                    path = if ("primary".equals(type, ignoreCase = true)) {
                        context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/GalleryUpload").toString() + "/" + split[1]
                    } else {
                        "/storage/" + type + "/" + split[1]
                    }

                    // When the mapped file does not exist, every mounted storage is searched
                    // instead, which may give "".
                    if (!File(path).exists()) {
                        path = searchPathInStorages(split[1])
                    }

                } else
                    if (isDownloadsDocument(uri)) {
                        val id = DocumentsContract.getDocumentId(uri)
                        // A numeric id is a row of the downloads provider. Newer systems prefix the
                        // id instead: "raw:" before the file's own path, "msf:" before a media store id.
                        if (id.startsWith("raw:")) {
                            // Drops the four-character "raw:" prefix, leaving the file's path.
                            path = id.substring(4)
                        } else if (id.startsWith("msf:")) {
                            // For "msf:42", the row with _id 42 is looked up in the external files
                            // table.
                            path = getDataColumn(context!!, MediaStore.Files.getContentUri("external"), "_id=?", arrayOf(id.substring(4)))
                        } else {
                            // Long.valueOf throws NumberFormatException for any id that is neither
                            // prefixed nor numeric.
                            val contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))

                            path = getDataColumn(context!!, contentUri, null, null)
                        }
                    } else
                        if (isMediaDocument(uri)) {
                            // An id such as "image:1234" selects the images table and the row with
                            // _id 1234.
                            val docId = DocumentsContract.getDocumentId(uri)
                            val split = docId.split(":".toRegex()).toTypedArray()
                            val type = split[0]

                            var contentUri: Uri? = null
                            if ("image" == type) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if ("video" == type) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if ("audio" == type) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            } else {
                                // Other files, such as a "document" on newer systems, are rows of the files table.
                                contentUri = MediaStore.Files.getContentUri("external")
                            }

                            val selection = "_id=?"
                            val selectionArgs = arrayOf(split[1])

                            path = getDataColumn(context!!, contentUri, selection, selectionArgs)
                        }

            } else if ("content".equals(uri?.scheme, ignoreCase = true)) {
                // Photos URIs are not queried; their last path segment is returned as the path.
                if (isGooglePhotosUri(uri)) {
                    path = uri?.lastPathSegment
                } else {
                    path = getDataColumn(context!!, uri, null, null)
                }
            } else if ("file".equals(uri?.scheme, ignoreCase = true)) {
                path = uri?.path
            }

            return path
        }

        @Throws(IOException::class)
        fun getPathFromDrive(context: Context, uri: Uri?) : String {
            val contentResolver = context.contentResolver
            val stream = contentResolver.openInputStream(uri!!)
            val available = stream!!.available()
            val myFile = makeEmptyFileIntoInternalStorageWithTitle(getFileName(context, uri), context)
            val inputStream = BufferedInputStream(stream)
            val outStream = BufferedOutputStream(FileOutputStream(myFile, false))
            val buffer = byteArrayOf(available.toByte())
            inputStream.read(buffer)
            do {
                outStream.write(buffer)
            } while (inputStream.read(buffer) != -1)
            outStream.flush()
            outStream.close()
            inputStream.close()
            return myFile.toString()
        }

        /**
         * getExternalFilesDir returns null when external storage is unavailable, and the !! then
         * throws.
         */
        fun getPrivateDirectory(context: Context): File {

            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/GalleryUploadFromDriveOrDownloads")!!
        }

        /**
         * Keeps only the last name component of title, so "../../x.pdf" becomes "x.pdf". It then
         * checks that the canonical result lies directly inside the private directory. A name like
         * ".." resolves to the parent and is rejected with an IOException. Only a File object is
         * built; the file is created later when an output stream is opened on it.
         */
        private fun makeEmptyFileIntoInternalStorageWithTitle(title: String, context: Context): File {
            val privateDir = getPrivateDirectory(context)
            val file = File(privateDir.absolutePath, File(title).name)
            if (!file.canonicalPath.startsWith(privateDir.canonicalPath + File.separator)) {
                throw IOException("Invalid file name: $title")
            }
            return file
        }

        /**
         * Only content URIs are queried, and only for the first row's DISPLAY_NAME. For other
         * schemes the result stays "".
         */
        private fun getFileName(context: Context, uri: Uri?): String {
            var result = ""
            if (uri?.scheme == "content") {
                val cursor = context.contentResolver.query(uri!!, null, null, null, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    cursor?.close()
                }
            }
            if (result == null) {
                result = uri!!.path.toString()
                val cut = result.lastIndexOf('/')
                if (cut != -1) {
                    result = result.substring(cut + 1)
                }
            }
            return result
        }

        /**
         * Uses the view's window token, so the view must be attached to a window. HIDE_NOT_ALWAYS
         * leaves a keyboard that was explicitly forced open.
         */
        fun hideKeyboard(view: View, context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException. The dialog is
         * not cancelable, so only its buttons close it.
         */
        fun myLearnDialogWithMessage(context: Context, content : String?, heading : String?, buttonOneText: String?, buttonOneListener: View.OnClickListener?, buttonTwoText: String?, buttonTwoListener: View.OnClickListener?) {
            val builder = AlertDialog.Builder(context)
            val dialogView = (context as Activity).layoutInflater.inflate(R.layout.dialog_mylearn, null)
            builder.setView(dialogView)
            builder.setCancelable(false)
            val dialog = builder.create()

            val dialogHeaderTextView = dialogView.findViewById<View>(R.id.dialogHeaderText) as TextView
            val dialogTopSeparatorLine = dialogView.findViewById<View>(R.id.dialogTopSeparatorLine)
            val dialogBottomSeparatorLine = dialogView.findViewById<View>(R.id.dialogBottomSeparatorLine)


            if (heading != null) {
                // The trim lambda treats every character up to a space, control characters
                // included, as blank. A blank or null heading falls back to R.string.info.
                if (heading.trim { it <= ' ' }.isNotEmpty()) {
                    dialogHeaderTextView.text = heading
                } else
                    dialogHeaderTextView.text = context.getResources().getString(R.string.info)
            } else
                dialogHeaderTextView.text = context.getResources().getString(R.string.info)

            val contentTextView = dialogView.findViewById<View>(R.id.contentText) as TextView
            if (content != null) {
                // Blank or null content hides the text view entirely instead of showing it empty.
                if (content.trim { it <= ' ' }.isNotEmpty()) {
                    contentTextView.text = content
                } else
                    contentTextView.visibility = View.GONE
            } else
                contentTextView.visibility = View.GONE

            val okButton = dialogView.findViewById<View>(R.id.okButton) as TextView
            if (buttonOneText != null) {
                if (buttonOneText.trim { it <= ' ' }.isNotEmpty()) {
                    okButton.text = buttonOneText
                    // cancel() runs before the caller's listener, so the listener runs after the
                    // dialog has started closing.
                    okButton.setOnClickListener { view ->
                        dialog.cancel()
                        if (buttonOneListener != null) {
                            buttonOneListener.onClick(view)
                        }
                    }
                }
                else
                    okButton.text = ""
            }
            else
                okButton.text = ""

            // As with the first button, blank or null text leaves this button empty with no click
            // listener attached.
            val cancelButton = dialogView.findViewById<View>(R.id.cancelButton) as TextView
            if (buttonTwoText != null) {
                if (buttonTwoText.trim { it <= ' ' }.isNotEmpty()) {
                    cancelButton.text = buttonTwoText
                    cancelButton.setOnClickListener { view ->
                        dialog.cancel()
                        if (buttonTwoListener != null) {
                            buttonTwoListener.onClick(view)
                        }
                    }
                }
                else
                    cancelButton.text = ""
            }
            else
                cancelButton.text = ""
            dialog.show()
        }

        fun getDocumentType(title: String): DOC_TYPE {

            // Lowercasing first makes the match case-insensitive, so "Notes.PDF" becomes PDF.
            // Suffixes are tested top to bottom and the first match wins. That is why ".3gp" is
            // classed as VIDEO: the video branch comes before the audio one. A name with no known
            // suffix gives DEFAULT.
            val str = title.lowercase()
            when {
                (str.endsWith(".docx") || str.endsWith(".doc")) -> return DOC_TYPE.WORD_DOC

                (str.endsWith(".xlsx") || str.endsWith(".xls")) -> return DOC_TYPE.WORD_EXCEL

                str.endsWith(".pdf") -> return DOC_TYPE.PDF

                (str.endsWith(".pptx") || str.endsWith(".ppt")) -> return DOC_TYPE.WORD_PPT

                (str.endsWith(".mp4") ||
                        str.endsWith(".3gp") ||
                        str.endsWith(".mov")) -> return DOC_TYPE.VIDEO

                (str.endsWith(".mp3") ||
                        str.endsWith(".3gp") ||
                        str.endsWith(".m4a") ||
                        str.endsWith(".wav")) -> return DOC_TYPE.AUDIO

                (str.endsWith(".html")) -> return DOC_TYPE.HTML

                (str.endsWith(".jpg") ||
                        str.endsWith(".png") ||
                        str.endsWith(".jpeg")) -> return DOC_TYPE.IMAGE

                (str.endsWith(".html") ||
                        str.endsWith(".html")) -> return DOC_TYPE.HTML

                (str.endsWith(".txt")) -> return DOC_TYPE.TEXT

                else ->

                    return DOC_TYPE.DEFAULT
            }
        }

        /**
         * Looks only at the suffix of assetUrl. DEFAULT, VIDEO and AUDIO fall to a Toast with the
         * literal text "fileFormatNotSupported".
         */
        fun loadPDF(assetUrl: String, context: Context) {
            val doc_type = Constants.getDocumentType(assetUrl)

            when (doc_type) {
                DOC_TYPE.DEFAULT -> Toast.makeText(context, "fileFormatNotSupported", Toast.LENGTH_SHORT).show()

                // The listed document, image, text and HTML types go to DocumentPreviewActivity,
                // which receives the URL under the "assetUrl" extra.
                DOC_TYPE.HTML,
                DOC_TYPE.IMAGE,
                DOC_TYPE.TEXT,
                    DOC_TYPE.PDF,
                    DOC_TYPE.WORD_DOC,
                    DOC_TYPE.WORD_EXCEL,
                    DOC_TYPE.WORD_PPT-> {
                    val intent = Intent(context, DocumentPreviewActivity::class.java)
                    intent.putExtra("assetUrl", assetUrl)
                    context.startActivity(intent)
                }
                else -> Toast.makeText(context, "fileFormatNotSupported", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Nested in the companion, so callers refer to it as Constants.DOC_TYPE.
         */
        enum class DOC_TYPE {
            VIDEO,
            AUDIO,
            HTML,
            WORD_DOC,
            WORD_EXCEL,
            WORD_PPT,
            PDF,
            IMAGE,
            TEXT,
            DEFAULT
        }





        /**
         * Sets both info-popup flags before building the dialog. From API 21 it uses a full-screen
         * light theme with no title bar. The dialog cannot be cancelled, so the close button is
         * the only way out, and that button clears only isHCInfoPopupOpened.
         */
        fun showHCInfoDialog(context: Context) {
            isHCInfoPopupOpened = true
            isHCInfoPopupShown = true

            val infoDialog: Dialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoDialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            } else {
                infoDialog = Dialog(context)
            }

            infoDialog.window?.setBackgroundDrawable((ColorDrawable(context.resources.getColor(R.color.subHeadingTextColorForCourseClt))))
            infoDialog.setContentView(R.layout.hc_info_popup)
            infoDialog.setCancelable(false)
            infoDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            val titleTextView = infoDialog.findViewById<TextView>(R.id.tittleTextView)



            val closeButton = infoDialog.findViewById<ImageButton>(R.id.closeButton)
            val mwebView = infoDialog.findViewById<WebView>(R.id.infoPopupWebview)

            // Clearing the cache and history and loading a blank page first keeps any previous
            // page from showing before the new one loads.
            mwebView.clearCache(true)
            mwebView.clearHistory();
            mwebView.loadUrl("about:blank");
            mwebView.settings.javaScriptEnabled = true
            mwebView.visibility = View.VISIBLE
            mwebView.settings.loadsImagesAutomatically = true
            mwebView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            mwebView.settings?.allowContentAccess = true
            mwebView.settings?.useWideViewPort = true
            // Initial scale 1, a wide viewport and overview mode together open the page zoomed out
            // to fit the screen width.
            mwebView.setInitialScale(1);
            mwebView.settings.javaScriptEnabled = true
            mwebView.settings.builtInZoomControls = true
            mwebView.settings.displayZoomControls = true
            mwebView.settings.pluginState = WebSettings.PluginState.ON
            mwebView.settings.loadWithOverviewMode = true
            mwebView.settings.setSupportZoom(true)
            mwebView.settings.javaScriptCanOpenWindowsAutomatically = true

            // JavaScript is enabled above, so the loaded page's scripts run and may open windows
            // without a user gesture.
            mwebView.loadUrl("https://portal.example/HelpingHand/Index.html")


            closeButton.setOnClickListener {
                isHCInfoPopupOpened = false
                infoDialog.dismiss()
            }
            infoDialog.setCancelable(false)
            infoDialog.show()

        }


        @Throws(IOException::class)
        fun createImageFile(suffix: String, context: Context): File {
            // Create an image file name
            val sdf =  SimpleDateFormat("yyyyMMdd_HHmmss")
            // SimpleDateFormat uses the default locale and time zone, so the timestamp follows the
            // device's clock settings.
            val currentTime = sdf.format(Date())
            // The prefix becomes suffix_<yyyyMMdd_HHmmss>_, always long enough for
            // createTempFile's three-character minimum.
            val imageFileName = suffix + "_" + currentTime + "_"
            val storageDir: File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            // createTempFile inserts random digits before the extension, so two calls in the same
            // second still get distinct names, such as jpg_<timestamp>_<digits>.jpg. The file is
            // created empty on disk. getExternalFilesDir returning null makes the !! above throw.
            val image = File.createTempFile(
                    imageFileName, /* prefix */
                    ".${suffix}", /* suffix */
                    storageDir /* directory */)

            return image
        }

        /**
         * Shows the image full-screen from API 21 and marks isShowPreviewPopupOpened until the
         * close button or the back key dismisses it.
         */
        fun showImagePreviewDialog(context: Context, selectedImage: Uri) {
            isShowPreviewPopupOpened = true

            val previewDialog: Dialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previewDialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            } else {
                previewDialog = Dialog(context)
            }

            previewDialog.setContentView(R.layout.show_preview)
            previewDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            val closeButton = previewDialog.findViewById<ImageButton>(R.id.closeButton)
            val previewImageView = previewDialog.findViewById<ImageView>(R.id.previewImageView)

            // setImageURI decodes the image synchronously on the calling thread.
            previewImageView.setImageURI(selectedImage)
            closeButton.setOnClickListener {
                isShowPreviewPopupOpened = false
                previewDialog.dismiss()
            }
            previewDialog.setCancelable(true)
            previewDialog.show()
            // The key listener is attached after show(). It returns true for every key, so all
            // keys are consumed: back dismisses and clears the flag, and others do nothing.
            previewDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        isShowPreviewPopupOpened = false
                        previewDialog.dismiss()
                    }
                    return true
                }
            })
        }


        /**
         * Same dialog as showImagePreviewDialog, but the image comes from a path or URL string
         * loaded by Glide.
         */
        fun showImagePreviewDialogUsingGlide(context: Context, imagePath: String) {
            isShowPreviewPopupOpened = true

            val previewDialog: Dialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previewDialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            } else {
                previewDialog = Dialog(context)
            }

            previewDialog.setContentView(R.layout.show_preview)
            previewDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            val closeButton = previewDialog.findViewById<ImageButton>(R.id.closeButton)
            val previewImageView = previewDialog.findViewById<ImageView>(R.id.previewImageView)

            // Glide loads asynchronously and shows ic_user_pic when the load fails.
            Glide.with(context)
                    .load(imagePath)
                    .error(R.drawable.ic_user_pic)
                    .into(previewImageView)

            closeButton.setOnClickListener {
                isShowPreviewPopupOpened = false
                previewDialog.dismiss()
            }
            previewDialog.setCancelable(true)
            previewDialog.show()
            // As in the URI variant, every key is consumed, and only back closes the dialog and
            // clears the flag.
            previewDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        isShowPreviewPopupOpened = false
                        previewDialog.dismiss()
                    }
                    return true
                }
            })
        }
    }


}
