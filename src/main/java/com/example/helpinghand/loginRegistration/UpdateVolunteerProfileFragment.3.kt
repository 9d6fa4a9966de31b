package com.example.helpinghand.loginRegistration

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import com.example.helpinghand.webService.CommonBroadcastReceiver
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.io.File

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    /**
     * Empty until onCreate builds the broadcast action.
     */
    private var className: String = ""
    lateinit var packageManager: PackageManager
    lateinit var contentResolver: ContentResolver
    lateinit var apiInterface: APIInterface
    lateinit var progressDialog: SweetAlertDialog
    lateinit var progressDialogForUploading: SweetAlertDialog
    lateinit var asyncTask: DownloadsImage
    private var receiver: BroadcastReceiver? = null
    var photoFile: File? = null

    var photoPreviewClicked: Boolean = false
    var aadharPreviewClicked: Boolean = false
    var prviousProfPath: String = ""
    var prviousAadharPath: String = ""
    var prviousProfTempPath: String = ""
    var prviousAadharTempPath: String = ""
    var isLoactionSelected:Boolean = false

    lateinit var showAlertDialog: SweetAlertDialog
    var attachPhotoGalleryUploadedSelectedUri: String = ""
    var attachAadharCardGalleryUloadedSelectedUri: String = ""
    var selectedServiceTypes: String? = null
    var disableAddressEditClick:Boolean = false
    var isLocationIconClicked:Boolean = false

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    private val LanguagesDataObjReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentResolver = activity!!.contentResolver
        packageManager=activity!!.packageManager

        apiInterface = APIClient.client.create(APIInterface::class.java)
        // This string is also the IntentFilter action below, so broadcasts meant for this fragment
        // must use exactly this action.
        className = "UpdateVolunteerProfileFragment-" + Constants.getBundelId(context)
        receiver= CommonBroadcastReceiver(this)
        context?.registerReceiver(receiver, IntentFilter(className))
        context?.registerReceiver(LanguagesDataObjReciever,
            IntentFilter(Constants.getLanguagesAdapter()))

        // In onCreate the fragment is already attached, so context is non-null here and the !!
        // does not throw.
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        progressDialogForUploading = Constants.progressDialogForUploading(context!!, resources.getString(R.string.loading_text))
        showAlertDialog = SweetAlertDialog(context!!)

        // The client is set before the permission branch, so later reads of this lateinit field do
        // not throw.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        // Runtime permissions exist only from API 23 (M). On older versions location permission is
        // granted at install, so the location is read straight away.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val title = activity?.title
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; attaching here would add it twice.
        val view = inflater.inflate(R.layout.fragment_update_volunteer_profile, container, false)
        return view
    }
}
