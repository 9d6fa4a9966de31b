/*
 * Gives typed access to the views of the add-patient form: bind wraps a root view that is already
 * inflated, and the private constructor runs every lookup once, so callers read these fields
 * instead of searching the view tree on each use. Every field comes from that one root, so bind
 * must receive the root of the matching layout.
 */
package com.example.helpinghand.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.example.helpinghand.R

/**
 * The views of fragment_add_patient, looked up once when the layout is inflated.
 */
class FragmentAddPatientBinding private constructor(val root: View) {
    /**
     * Like every field below, this is resolved once at construction, so the binding keeps pointing
     * at these same view objects for as long as it lives.
     */
    val radioGroupSelectUserType: RadioGroup = root.findViewById(R.id.radioGroupSelectUserType)
    val radioInterviewOfPatient: RadioButton = root.findViewById(R.id.radioInterviewOfPatient)
    val radioInterviewOfCaregiver: RadioButton = root.findViewById(R.id.radioInterviewOfCaregiver)
    val patientWithOtherCaregiverRecordRadioGroup: RadioGroup = root.findViewById(R.id.patientWithOtherCaregiverRecordRadioGroup)
    val patientFullNameET: EditText = root.findViewById(R.id.patientFullNameET)
    val patientAgeET: EditText = root.findViewById(R.id.patientAgeET)
    val hospitalNameET: EditText = root.findViewById(R.id.hospitalNameET)
    val dateInET: EditText = root.findViewById(R.id.dateInET)
    val caregiverFullNameET: EditText = root.findViewById(R.id.caregiverFullNameET)
    val phoneNumberET: EditText = root.findViewById(R.id.phoneNumberET)
    val remakePhoneNumberET: EditText = root.findViewById(R.id.remakePhoneNumberET)
    val whyCaregiverNotFillingTheReg: EditText = root.findViewById(R.id.whyCaregiverNotFillingTheReg)
    val addPatientServicesReferenceView: TextView = root.findViewById(R.id.addPatientServicesReferenceView)
    val attachPhotoCameraIV: ImageView = root.findViewById(R.id.attachPhotoCameraIV)
    val attachAadharCameraIV: ImageView = root.findViewById(R.id.attachAadharCameraIV)
    val submitPatientServiceFormBtn: Button = root.findViewById(R.id.submitPatientServiceFormBtn)

    companion object {
        // This is the only way to build a binding because the constructor is private. It inflates
        // nothing and only looks views up inside root.
        fun bind(root: View): FragmentAddPatientBinding = FragmentAddPatientBinding(root)
    }
}
