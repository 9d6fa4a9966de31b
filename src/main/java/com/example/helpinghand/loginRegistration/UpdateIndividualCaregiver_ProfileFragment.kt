/*
 * Adds the caregiver's document fields, languages and extra checks to the shared person form. The
 * base reaches the eight Uri fields only through the property references in documents, and
 * serviceIds is a view onto serviceTypesListObj. Languages load once from getLanguages and are
 * chosen in a dialog whose result comes back as a broadcast. They show in the languages field, are
 * checked by ownFieldsAlert and go out through languageDetails; fillForm replaces them with the
 * saved ones.
 */
package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.adapters.LanguagesAdapterNew
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants

// The profile editor of an individual caregiver (user type 5): the person's form of UpdatePersonProfileFragment,
// its education, experience, availability, languages, the services it offers and its bank account, and its
// photo, Aadhaar card, education certificate and bank passbook.
class UpdateIndividualCaregiver_ProfileFragment : UpdatePersonProfileFragment(R.layout.fragment_update_individual_caregiver_profile,
    R.layout.uploadrequireddocumentofindividualcaregiver, "5") {
    /**
     * Each document has a camera Uri and a gallery Uri; null means nothing is attached from that
     * source.
     */
    var profilePhotoCameraUploadedUri: Uri? = null
    var profilePhotoGalleryUploadedUri: Uri? = null
    var aadharCardCameraUploadedUri: Uri? = null
    var aadharCardGalleryUploadedUri: Uri? = null
    var educationCertificateCameraUploadedUri: Uri? = null
    var educationCertificateGalleryUloadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var bankPassbookGalleryUloadedUri: Uri? = null
    /**
     * Written by the base's date picker as dd/MM/yyyy, or by its fillForm with the saved
     * dateOfBirth as received.
     */
    override var dob: String? = null
    var serviceTypesListObj: ArrayList<*>? = null
    var asyncTask: DownloadsImage? = null

    /**
     * Built from property references, so Document reads and writes these fields in place. The
     * order is photo, Aadhaar, education certificate, then bank passbook.
     */
    override val documents = photoAndAadhaar(::profilePhotoCameraUploadedUri, ::profilePhotoGalleryUploadedUri,
        ::aadharCardCameraUploadedUri, ::aadharCardGalleryUploadedUri) + listOf(
        Document("EducationCertificate", ::educationCertificateCameraUploadedUri, ::educationCertificateGalleryUloadedUri, 0,
            R.string.uploading_education_certificate, R.id.attachEducationCertificateImageView,
            R.id.educationCertificatePicPath, R.id.replaceEducationCertificateButton),
        Document("BankPassbook", ::bankPassbookCameraUploadedUri, ::bankPassbookGalleryUloadedUri, 0, R.string.uploading_bank_passbook,
            R.id.attachBankPassbookImageView, R.id.bankPassbookPicPath, R.id.replaceBankPassbookButton))

    /**
     * Backed by serviceTypesListObj, so the base's service dialog and fillForm store their ids
     * there.
     */
    override var serviceIds: ArrayList<*>?
        get() = serviceTypesListObj
        set(value) { serviceTypesListObj = value }

    /**
     * Assigned only when getLanguages replies with S001; until then the languages dialog does not
     * open.
     */
    lateinit var languagesListObj: List<GetLanguagesList>
    lateinit var languagesDialog: Dialog
    /**
     * The chosen languages, replaced as a whole by a broadcast from the dialog or by fillForm.
     */
    var selectedLangListData_ = ArrayList<SelectedLangListData>()

    /** The languages dialog's Save sends the chosen languages; its back sends none. */
    private val LanguagesDataObjReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            languagesDialog.dismiss()
            // Without the extra, the elvis returns before assigning, so Back keeps the earlier
            // choice and leaves the field text unchanged.
            @Suppress("UNCHECKED_CAST")
            selectedLangListData_ = intent.getSerializableExtra("languageDataObj") as ArrayList<SelectedLangListData>? ?: return
            showLanguages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the receiver outlives view
        // recreation while it listens for the Constants.languagesAdapter action.
        context?.registerReceiver(LanguagesDataObjReciever, IntentFilter(Constants.languagesAdapter))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so that the shared setup and the later UpdateUserProfile
        // request both see type 5.
        Constants.userTypeName = "Individual Caregiver"
        Constants.userTypeId = "5"
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.caregiverLanguagesEditText).setOnClickListener { showLanguagesDialog() }
        apiInterface.getLanguages().onBody {
            if (it.statusCode == Constants.statusCodeS001) languagesListObj = it.list
        }
    }

    private fun showLanguagesDialog() {
        // A tap before the languages arrive does nothing.
        if (!this::languagesListObj.isInitialized) return
        languagesDialog = dialog(R.layout.languages_dialog)
        languagesDialog.findViewById<RecyclerView>(R.id.languagesRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is given every language together with the current selection.
            adapter = LanguagesAdapterNew(context, languagesListObj, selectedLangListData_)
        }
        languagesDialog.show()
    }

    private fun showLanguages() {
        // For example, choosing English and Hindi shows as "English, Hindi".
        requireView().findViewById<EditText>(R.id.caregiverLanguagesEditText)
            .setText(selectedLangListData_.joinToString(", ") { it.languageName })
    }

    /** The alert of the first of the caregiver's own fields left empty. */
    override fun ownFieldsAlert() = listOf(
        R.string.enter_education to text(R.id.caregiverEducationEditText),
        R.string.enter_experience to text(R.id.caregiverExperienceYearsEditText) + text(R.id.caregiverExperienceMonthsEditText),
        R.string.enter_date_and_time to text(R.id.caregiverAvailabilityEditText),
        R.string.enter_language to selectedLangListData_.joinToString { it.languageName },
        R.string.enter_bank_name to text(R.id.caregiverBankNameEditText),
        R.string.enter_bank_account_number to text(R.id.caregiverAccountNumberEditText),
        R.string.enter_ifsc to text(R.id.caregiverIfscEditText)
    ).firstOrNull { it.second.isEmpty() }?.first

    /**
     * Each flag becomes "1" or "0". A language that can be spoken and written but not read gives
     * "1", "0", "1", and its changeType is passed on unchanged.
     */
    override fun languageDetails() = selectedLangListData_.map {
        UpdateUserProfileRequest.langDetails(it.languageID, if (it.canSpeak) "1" else "0", if (it.canRead) "1" else "0",
            if (it.canWrite) "1" else "0", it.changeType)
    }

    override fun fillForm(response: GetUserProfileResponse) {
        // The base fills the person's fields and services first.
        super.fillForm(response)
        // A missing proficiency list gives an empty selection. Every loaded language gets
        // changeType "I", and a null name becomes empty text.
        selectedLangListData_ = ArrayList(response.languageProficiencyList.orEmpty().map {
            SelectedLangListData(it.languageID.toString(), it.languageName.orEmpty(), "I", it.canSpeak, it.canRead, it.canWrite)
        })
        showLanguages()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // with the context after the fragment is gone.
        context?.unregisterReceiver(LanguagesDataObjReciever)
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
