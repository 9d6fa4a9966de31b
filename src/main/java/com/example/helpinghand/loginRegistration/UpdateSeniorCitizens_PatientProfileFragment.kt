/*
 * Edits the profile of a patient or senior citizen on top of UpdatePersonProfileFragment, to which
 * it passes its two layouts and "1". It keeps four Uri slots: the photo and the Aadhaar card, each
 * from camera or gallery. Bound references to these slots go to photoAndAadhaar, so whatever uses
 * documents reads and writes these fields directly. serviceIds exposes serviceTypesListObj under
 * the base class's untyped list type.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

// The profile editor of a senior citizen or a patient (user type 2 or 1): the person's form of
// UpdatePersonProfileFragment, the services it needs, its photo and Aadhaar card.
class UpdateSeniorCitizens_PatientProfileFragment : UpdatePersonProfileFragment(R.layout.fragment_update_senior_citizens_patient_profile,
    R.layout.uploadrequireddocumentofseniorcitizens_patients, "1") {
    enum class FILE_TYPE { image }
    var attachPhotoCameraUploaded: Uri? = null
    var attachPhotoGalleryUploaded: Uri? = null
    var attachAadharCardCameraUploaded: Uri? = null
    var attachAadharCardGalleryUloaded: Uri? = null
    override var dob: String? = null
    var serviceTypesListObj: ArrayList<String>? = null
    var asyncTask: DownloadsImage? = null

    override val documents = photoAndAadhaar(::attachPhotoCameraUploaded, ::attachPhotoGalleryUploaded,
        ::attachAadharCardCameraUploaded, ::attachAadharCardGalleryUloaded)

    /**
     * The setter does not check the list's elements: a value that is not an ArrayList throws
     * ClassCastException, and the getter returns the very list that was set.
     */
    @Suppress("UNCHECKED_CAST")
    override var serviceIds: ArrayList<*>?
        get() = serviceTypesListObj
        set(value) { serviceTypesListObj = value as ArrayList<String>? }

    /** The toggle sets the user type sent with the profile: a patient is "1", a senior citizen "2". */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go on before the initial check below, so that check also reaches the matching
        // listener.
        view.findViewById<RadioButton>(R.id.patientRadioButton).setOnCheckedChangeListener(PatientCheckedListener)
        view.findViewById<RadioButton>(R.id.seniorCitizenRadioButton).setOnCheckedChangeListener(SeniorCitizenCheckedListener)
        // Only the exact string "Patient" picks the patient button; any other value, null
        // included, preselects senior citizen.
        val userType = if (Constants.userTypeName == "Patient") R.id.patientRadioButton else R.id.seniorCitizenRadioButton
        view.findViewById<RadioButton>(userType).isChecked = true
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
