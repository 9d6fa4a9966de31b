/*
 * Models the JSON body sent to register a new user, with keys taken from each field's Gson
 * SerializedName annotation rather than its Kotlin name. The scalar fields are plain nullable
 * strings, while three lists carry nested records for languages, services and uploaded documents.
 * langDetails also implements Android's Parcelable, so a language entry can travel through a
 * Parcel and be rebuilt before it is put into a request.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every scalar field defaults to null, so callers set only what applies. Gson's default settings
 * leave null fields out of the JSON. The three lists have no default and must always be passed,
 * though they may be empty.
 */
class AddNewPatientRequest(

    @SerializedName("loginName")
    val loginName: String? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = null,

    @SerializedName("aadhaarNumber")
    val aadhaarNumber: String? = null,

    @SerializedName("serviceID")
    val serviceID: String? = null,

    @SerializedName("durationRequired")
    val durationRequired: String? = null,

    @SerializedName("addressLine1")
    val addressLine1: String? = null,

    @SerializedName("addressLine2")
    val addressLine2: String? = null,

    @SerializedName("addressLine3")
    val addressLine3: String? = null,

    @SerializedName("locationCoordinates")
    val locationCoordinates: String? = null,

    @SerializedName("PAN")
    val PAN: String? = null,

    @SerializedName("BankName")
    val BankName: String? = null,

    @SerializedName("BankAccountNumber")
    val BankAccountNumber: String? = null,

    @SerializedName("IFSC")
    val IFSC: String? = null,

    @SerializedName("Availability")
    val Availability: String? = null,

    @SerializedName("OrganizationName")
    val OrganizationName: String? = null,

    @SerializedName("ContactPersonName")
    val ContactPersonName: String? = null,

    @SerializedName("Education")
    val Education: String? = null,

    @SerializedName("GSTNumber")
    val GSTNumber: String? = null,

    @SerializedName("UserTypeID")
    val UserTypeID: String? = null,

    @SerializedName("eMailID")
    val eMailID: String? = null,

    @SerializedName("mobileNumber")
    val mobileNumber: String? = null,

    @SerializedName("password")
    val password: String? = null,

    @SerializedName("createdBy")
    val createdBy: String? = null,

    @SerializedName("experienceYears")
    val experienceYears: String? = null,

    @SerializedName("experienceMonths")
    val experienceMonths: String? = null,

    @SerializedName("userName")
    val userName: String? = null,

    @SerializedName("languageDetails")
    var languages: List<langDetails>,

    @SerializedName("serviceDetails")
    var serviceTypes: List<serviceDetails>,

    @SerializedName("userDocuments")
    var userDocuments: List<UserDocuments>

)
{
    // Only languageID may be null. The four flag and changeType fields are non-null strings.
    class langDetails(
        @SerializedName("languageID")
        internal var languageID: String?,

        @SerializedName("canSpeak")
        internal var canSpeak: String,

        @SerializedName("canRead")
        internal var canRead: String,

        @SerializedName("canWrite")
        internal var canWrite: String,

        @SerializedName("changeType")
        internal var changeType: String
    ): Parcelable {
        /**
         * Reads the five strings in the order writeToParcel writes them. readString returns a
         * nullable value, and toString makes the four non-null fields the text "null" if that
         * happens, while languageID keeps a real null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()) {
        }

        /**
         * Changing this order, or adding a field here without adding it to the Parcel constructor,
         * shifts every later value on reading.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(languageID)
            parcel.writeString(canSpeak)
            parcel.writeString(canRead)
            parcel.writeString(canWrite)
            parcel.writeString(changeType)
        }

        /**
         * Returns 0 because the object holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks for a static CREATOR field to rebuild Parcelable objects, so the companion
         * must keep this name.
         */
        companion object CREATOR : Parcelable.Creator<langDetails> {
            override fun createFromParcel(parcel: Parcel): langDetails {
                return langDetails(parcel)
            }

            /**
             * Gives an empty typed array that the Parcel code then fills.
             */
            override fun newArray(size: Int): Array<langDetails?> {
                return arrayOfNulls(size)
            }
        }

    }
    // One requested service and its duration. The shape matches
    // AddServicesOfferedRequest.servicesOfferedList, except that serviceID here is non-null.
    class serviceDetails(
        @SerializedName("serviceID")
        internal var serviceID: String,

        @SerializedName("duration")
        internal var duration: String,

        @SerializedName("changeType")
        internal var changeType: String
    )

    // Points to a file that was already uploaded, by its relative path, with a type label.
    class UserDocuments(
        @SerializedName("documentType")
        internal var documentType:String,

        @SerializedName("fileRelativePath")
        internal var fileRelativePath:String
    )

}
