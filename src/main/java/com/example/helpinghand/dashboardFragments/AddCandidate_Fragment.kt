package com.example.helpinghand.dashboardFragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

class AddCandidate_Fragment : Fragment() {
    lateinit var progressDialog: SweetAlertDialog
    var dob: String = ""
    var profilePhotoCameraUploadedUri: Uri? = null
    var aadharCardCameraUploadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var educationCertificateCameraUploadedUri: Uri? = null
    var serviceTypesListObj: ArrayList<*> = ArrayList<Any>()
    var mLastClickTime: Int = 0
    var serviceCategoryNamesList: ArrayList<String>? = null
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    var serviceCategoryListObj = ArrayList<GetServiceCategoryResponse.ServiceCategory>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_candidate, container, false)
    }

    fun getServiceTypesList(categoryId: String) {
    }

    fun loadFragment(fragment: Fragment) {
    }
}
