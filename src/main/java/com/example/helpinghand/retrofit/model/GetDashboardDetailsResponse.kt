/*
 * Models the dashboard reply as three lists of people records plus a status code, all filled by
 * Gson from the JSON keys named in each @SerializedName. Each nested class describes one kind of
 * list entry, and the outer fields hold those lists.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetDashboardDetailsResponse {
    /**
     * Gson sets these lateinit fields by reflection, so a key missing from the reply leaves its
     * field unset, and reading it throws UninitializedPropertyAccessException instead of giving
     * null.
     */
    @SerializedName("institutionCareGivers")
    lateinit var institutionCareGivers: ArrayList<InstitutionCareGivers>
    @SerializedName("volunteerPatients")
    lateinit var volunteerPatients: ArrayList<VolunteerPatients>
    @SerializedName("careGiverPatients")
    lateinit var careGiverPatients: ArrayList<CareGiverPatients>
    @SerializedName("statusCode")
    lateinit var statusCode: String


    class InstitutionCareGivers {
        @SerializedName("caregiverID")
        lateinit var caregiverID: String

        @SerializedName("caregiverName")
        lateinit var caregiverName: String

        @SerializedName("photoPath")
        lateinit var photoPath: String

        /**
         * The JSON key mobileNumber fills the property mobileNo, so the property can be renamed
         * freely, but the annotation string must keep matching the server key.
         */
        @SerializedName("mobileNumber")
        lateinit var mobileNo: String

        @SerializedName("gender")
        lateinit var gender: String

        @SerializedName("mapLocation")
        lateinit var mapLocation: String

        @SerializedName("experienceYears")
        lateinit var experienceYears: String

        @SerializedName("experienceMonths")
        lateinit var experienceMonths: String

        @SerializedName("dateOfBirth")
        lateinit var dateOfBirth: String
    }


    class VolunteerPatients {
        @SerializedName("caregiverID")
        lateinit var caregiverID: String

        @SerializedName("caregiverName")
        lateinit var caregiverName: String

        @SerializedName("photoPath")
        lateinit var photoPath: String

        @SerializedName("mobileNumber")
        lateinit var mobileNo: String

        @SerializedName("gender")
        lateinit var gender: String

        @SerializedName("mapLocation")
        lateinit var mapLocation: String

        /**
         * This count and the duration and amount fields below arrive as plain strings, so any
         * arithmetic on them needs parsing first.
         */
        @SerializedName("servicePreferedCount")
        lateinit var servicePreferedCount: String

        /**
         * The key serviceName is read into firstServiceName, and DOB into dateOfBirth below,
         * because Gson maps by the annotation, not by the property name.
         */
        @SerializedName("serviceName")
        lateinit var firstServiceName: String

        @SerializedName("DOB")
        lateinit var dateOfBirth: String

        @SerializedName("duration")
        lateinit var duration: String

        @SerializedName("netAmount")
        lateinit var netAmount: String

        @SerializedName("approvalStatus")
        lateinit var approvalStatus: String
    }


    class CareGiverPatients {
        /**
         * Here the caregiverID, caregiverName and caregiverPhotoPath keys fill properties named
         * patientID, patientName and patientPhotoPath.
         */
        @SerializedName("caregiverID")
        lateinit var patientID: String

        @SerializedName("caregiverName")
        lateinit var patientName: String

        @SerializedName("caregiverPhotoPath")
        lateinit var patientPhotoPath: String

        @SerializedName("mobileNumber")
        lateinit var mobileNo: String

        @SerializedName("gender")
        lateinit var gender: String

        @SerializedName("mapLocation")
        lateinit var mapLocation: String

        @SerializedName("serviceName")
        lateinit var firstServiceName: String

        @SerializedName("DOB")
        lateinit var dateOfBirth: String

        @SerializedName("duration")
        lateinit var duration: String

        @SerializedName("netAmount")
        lateinit var netAmount: String

        @SerializedName("approvalStatus")
        lateinit var approvalStatus: String
    }


}
