package com.example.helpinghand.loginRegistration

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.webService.BroadcastInterface
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

class UpdateInstitutionCaregiver_ProfileFragment : Fragment(), BroadcastInterface {
    var yourPhotoCameraUploadedUri: Uri? = null
    var yourPhotoGalleryUploadedUri: Uri? = null
    var incorporationCertificateCameraUploadedUri: Uri? = null
    var incorporationCertificateGalleryUploadedUri: Uri? = null
    var gstCertificateCameraUploadedUri: Uri? = null
    var gstCertificateGalleryUloadedUri: Uri? = null
    var panCardCameraUploadedUri: Uri? = null
    var panCardGalleryUploadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var bankPassbookGalleryUloadedUri: Uri? = null
    var mLastClickTime: Int = 0
    val serviceCategoryNamesList = ArrayList<String>()
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    var asyncTask: DownloadsImage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_institution_caregiver_profile, container, false)
    }

    override fun onBroadcastReceived(intent: Intent?) {
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
