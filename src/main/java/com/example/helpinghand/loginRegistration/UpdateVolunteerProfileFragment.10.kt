package com.example.helpinghand.loginRegistration

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.RunTimePermissionsUtils
import com.example.helpinghand.webService.BroadcastInterface
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.json.JSONObject

// This file shows part 10 of 15 of the UpdateVolunteerProfileFragment class. This part covers
// location lookup and GPS prompts, the broadcast result handling for uploads, and the
// permission result callback. It uses these members declared in other parts:
//   var latitude: String
//   var longitude: String
//   private fun captureResource(type: FILE_TYPE)
//   private fun callUploadAadharCardAPI()
//   private fun selectDoc()
//   private fun showDocumentsUploadedSuccessfully()
//   fun deleteCapturedFile()
class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    private val MY_PERMISSIONS_REQUEST_CAMERA = 0
    private val MY_PERMISSIONS_REQUEST_GALLERY = 2
    private val SHOW_IMAGE_PREVIEW = 3
    private var LocationPermissionId = 44
    private var uploadFileType = ""
    enum class FILE_TYPE{
        image
    }


    lateinit var captureMode : FILE_TYPE
    var attachAadharCardCameraUploaded : Uri?=null
    var attachAadharCardGalleryUloaded : Uri?=null
    private var isPhotoUploadInprogress = false
    private var isPhotoUploaded = false
    private var isAadharCardUploadInprogress = false
    private var isAadharCardUploaded = false
    private var prviousProfPath : String?=null
    private var prviousAadharPath : String?=null
    lateinit var showAlertDialog: SweetAlertDialog
    lateinit var progressDialog: SweetAlertDialog
    lateinit var progressDialogForUploading: SweetAlertDialog
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    private var isLocationIconClicked = false
    private var receiver : BroadcastReceiver? = null
    /**
     * Any broadcast this receiver gets, whatever its content, opens the resource option dialog.
     */
    private val LanguagesDataObjReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showSelectResourceOptionDialog()
        }
    }

    /**
     * Receives the single fresh fix requested in requestNewLocationData. Unlike the
     * cached-location path, it always overwrites latitude and longitude.
     */
    private val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val mLastLocation: Location? = locationResult.lastLocation
            latitude = mLastLocation!!.latitude.toString()
            longitude = mLastLocation.longitude.toString()

            // Dismissal is wrapped in try/catch so a failure here cannot escape the location
            // callback. A failure only skips the dismissal.
            try {
                if(progressDialog.isShowing){
                    progressDialog.dismiss()
                }
            }catch (e : Exception){
            }
        }
    }

    /**
     * Each request code is routed to its own action. An empty grantResults array, as for a
     * cancelled request, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == LocationPermissionId) {
            if (grantResults.size > 0) {
                // Only index 0 is checked, which is ACCESS_FINE_LOCATION in
                // requestLocationPermissions. The coarse result at index 1 is not read here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getLocationValue()
                }else{
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.size > 0) {
                val permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                // Index 1 is read as the storage result, so the camera request must ask for
                // exactly two permissions, camera first.
                val readPermissionGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (permissionGranted && readPermissionGranted) {
                    captureResource(captureMode)
                } else {
                    // Each permission's denial is passed to RunTimePermissionsUtils separately.
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.CAMERA)
                    RunTimePermissionsUtils.setShouldShowStatus(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_GALLERY) {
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

    override fun onDestroy() {
        super.onDestroy()
        // Removes the captured file before the receivers are unregistered.
        deleteCapturedFile()

        // unregisterReceiver throws for a receiver that is not registered, so errors here are
        // caught and ignored.
        try{
            context?.unregisterReceiver(receiver)
            context?.unregisterReceiver(LanguagesDataObjReciever)
        }catch (e: Exception){

        }
    }

    private fun getLocationValue() {
        if (isLocationEnabled()) {
            getLatitudeAndLongitude()
        } else {
            showAlertToTurnOnGps()
        }
    }

    /**
     * The progress dialog shown here is dismissed either below, when a cached location exists, or
     * in mLocationCallback after a fresh fix.
     */
    private fun getLatitudeAndLongitude() {

            progressDialog.show()


        mFusedLocationClient.lastLocation.addOnCompleteListener(object :
            OnCompleteListener<Location?> {
            override fun onComplete(task: Task<Location?>) {
                val location: Location? = task.getResult()
                // With no cached location, a single fresh fix is requested instead.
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
                    // The cached location only fills coordinates that are still "0.0". It never
                    // replaces a value that is already set.
                    if(latitude == "0.0" || longitude == "0.0"){
                        latitude = location.latitude.toString()
                        longitude = location!!.longitude.toString()
                    }
                }
            }
        });
    }

    private fun requestNewLocationData() {
        // An interval of 0 asks for a fix as soon as possible. numUpdates = 1 stops updates after
        // the first result.
        var mLocationRequest: LocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.interval = 0
        mLocationRequest.fastestInterval = 0
        mLocationRequest.numUpdates = 1

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        // Looper.myLooper() delivers the callback on the thread that makes this call. Here that is
        // the completion listener of the lastLocation task.
        mFusedLocationClient!!.requestLocationUpdates(
            mLocationRequest, mLocationCallback,
            Looper.myLooper()
        )
    }

    private fun checkLocactionPermission(): Boolean {
        // Both fine and coarse location must be granted for this to return true.
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity!!,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }


    private fun requestLocationPermissions() {
        // Once "never ask again" is set, requestPermissions would not show a dialog. The user is
        // pointed to app settings instead, and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { if (RunTimePermissionsUtils.neverAskAgainSelected(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)){ Constants.showAppSettingsAlert(context!!, resources.getString(R.string.grant_loaction_permision_alert));  return; } }

        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), LocationPermissionId
        )
    }

    private fun isLocationEnabled(): Boolean {
        var locationManager: LocationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being enabled counts as location being on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    override fun onResume() {
        super.onResume()

        try{
            // Closes the GPS prompt, for example after the user returns from location settings.
            if(showAlertDialog.isShowing){
                showAlertDialog.dismiss()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }


        // Location is refetched on resume only when both location permissions are held and
        // uploadFileType is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&  checkLocactionPermission() && uploadFileType?.length==0){
            getLocationValue()
        }
        isLocationIconClicked = false
    }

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
        // The dialog cannot be cancelled, so the user has to pick Yes or No.
        showAlertDialog.setCancelable(false)
        showAlertDialog.show()
        // Button colours are set after show(), once the dialog's views exist.
        showAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
        showAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
    }

    override fun onBroadcastReceived(dataIntent: Intent?) {
        if(progressDialog.isShowing){
            progressDialog.dismiss()
        }

        // When there is no connection, the upload progress is dismissed and the intent is not read
        // at all.
        if (!Constants.internetConnectionAvailable(context!!)) {
            if(progressDialogForUploading.isShowing){
                progressDialogForUploading.dismiss()
            }
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            return
        }
        if (dataIntent == null) return

        try {
            val parcelType = dataIntent.extras!!.getString("parcelType")
            if (parcelType == "knowledgeFileUpload") {
                // The JSON response is stored under a key equal to the parcelType value itself.
                val jsonResponseString = dataIntent.extras!!.getString(parcelType)
                val response = JSONObject(jsonResponseString)
                val statusCode = response.getString("statusCode")
                if (statusCode == Constants.getStatusCodeF001()){

                    // The photo upload runs first. On success it chains the Aadhar upload when an
                    // Aadhar Uri exists, or otherwise reports completion.
                    if(isPhotoUploadInprogress){
                        isPhotoUploadInprogress = false
                        isPhotoUploaded = true
                        prviousProfPath = ""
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
                        // The Aadhar flags are cleared only when an Aadhar Uri is still set.
                        // Without one, this success changes nothing.
                        if(attachAadharCardGalleryUloaded!=null || attachAadharCardCameraUploaded!=null){

                            isAadharCardUploadInprogress = false
                            isAadharCardUploaded = true
                            prviousAadharPath = ""
                            showDocumentsUploadedSuccessfully()
                        }
                    }
                }else{
                    if(progressDialogForUploading.isShowing){
                        progressDialogForUploading.dismiss()
                    }
                    // The failure toast names the photo while a photo upload is in progress.
                    // Otherwise it names the Aadhar card.
                    if(isPhotoUploadInprogress){
                        Toast.makeText(context,getString(R.string.upload_photo_failed_text), Toast.LENGTH_LONG).show()
                    }else{
                        Toast.makeText(context,getString(R.string.upload_aadhar_failed_text), Toast.LENGTH_LONG).show()
                    }
                }
            } else {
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
            // Missing extras or malformed JSON land here. The only handling is dismissing the
            // upload progress.
            e.stackTrace
            if(progressDialogForUploading.isShowing){
                progressDialogForUploading.dismiss()
            }
        }

    }

}
