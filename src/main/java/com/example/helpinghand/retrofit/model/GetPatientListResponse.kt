/*
 * Holds the patient-list reply that Gson builds from JSON, matching each field to the exact key in
 * its SerializedName annotation. Every field is lateinit, so a key that is missing or null in the
 * reply leaves that field unset, and reading it throws UninitializedPropertyAccessException.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetPatientListResponse {

    @SerializedName("StatusCode")
    lateinit var statusCode: String

    @SerializedName("patientList")
    lateinit var patientList: ArrayList<PatientList>

    /**
     * One element of the patientList array, where every value, counts included, arrives as a
     * String.
     */
    class PatientList {

        @SerializedName("patientID")
        lateinit var patientID: String

        @SerializedName("patientName")
        lateinit var patientName: String

        @SerializedName("dob")
        lateinit var dob: String

        @SerializedName("mobileNumber")
        lateinit var mobileNumber: String

        @SerializedName("mapLocation")
        lateinit var mapLocation: String

        @SerializedName("firstServiceName")
        lateinit var firstServiceName: String

        @SerializedName("servicePreferedCount")
        lateinit var servicePreferedCount: String

        @SerializedName("patientPhotoPath")
        lateinit var patientPhotoPath: String
    }
}
