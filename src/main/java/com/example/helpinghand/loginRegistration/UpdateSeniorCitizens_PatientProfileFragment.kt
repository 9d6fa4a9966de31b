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

class UpdateSeniorCitizens_PatientProfileFragment : Fragment(), BroadcastInterface {
    enum class FILE_TYPE { image }
    var attachPhotoCameraUploaded: Uri? = null
    var attachPhotoGalleryUploaded: Uri? = null
    var attachAadharCardCameraUploaded: Uri? = null
    var attachAadharCardGalleryUloaded: Uri? = null
    var dob: String? = null
    var serviceTypesListObj: ArrayList<String>? = null
    var asyncTask: DownloadsImage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_senior_citizens_patient_profile, container, false)
    }

    override fun onBroadcastReceived(intent: Intent?) {
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
