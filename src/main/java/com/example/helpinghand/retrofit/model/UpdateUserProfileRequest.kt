/*
 * Carries a user's profile edits as a Gson-serialised request body, pairing flat nullable profile
 * fields with lists of language and service entries; only the language entries can also travel
 * between Android components as a Parcel.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every scalar field defaults to null, so callers set only the ones they change; with Gson's
 * default settings, null fields are left out of the JSON. The two list parameters have no default
 * and must always be given, and they serialise under the keys languageDetails and serviceDetails
 * rather than their property names.
 */
class UpdateUserProfileRequest (
        @field:SerializedName("userID")
        val userID: String? = null,

        @field:SerializedName("firstName")
        val firstName: String? = null,

        @field:SerializedName("gender")
        val gender: String? = null,

        @field:SerializedName("dateOfBirth")
        val dateOfBirth: String? = null,

        @field:SerializedName("aadhaarNumber")
        val aadhaarNumber: String? = null,

        @field:SerializedName("serviceID")
        val serviceID: String? = null,

        @field:SerializedName("durationRequired")
        val durationRequired: String? = null,

        @field:SerializedName("addressLine1")
        val addressLine1: String? = null,

        @field:SerializedName("addressLine2")
        val addressLine2:String? = null,

        @field:SerializedName("addressLine3")
        val addressLine3: String? = null,

        @field:SerializedName("locationCoordinates")
        val locationCoordinates: String? = null,

        @field:SerializedName("Education")
        val Education: String? = null,

        @field:SerializedName("PAN")
        val PAN: String? = null,

        @field:SerializedName("BankName")
        val BankName: String? = null,

        @field:SerializedName("BankAccountNumber")
        val BankAccountNumber: String? = null,

        @field:SerializedName("IFSC")
        val IFSC: String? = null,

        @field:SerializedName("Availability")
        val Availability: String? = null,

        @field:SerializedName("OrganizationName")
        val OrganizationName: String? = null,

        @field:SerializedName("ContactPersonName")
        val ContactPersonName: String? = null,

        @field:SerializedName("GSTNumber")
        val GSTNumber: String? = null,

        @field:SerializedName("UserTypeID")
        val UserTypeID: String? = null,

        @field:SerializedName("eMailID")
        val eMailID: String? = null,

        @field:SerializedName("mobileNumber")
        val mobileNumber:String? = null,

        @field:SerializedName("userTypeName")
        val userTypeName: String? = null,

        @field:SerializedName("modifiedBy")
        val modifiedBy: String? = null,

        @field:SerializedName("lastName")
        val lastName: String? = null,

        @field:SerializedName("experienceYears")
        val experienceYears: String? = null,

        @field:SerializedName("experienceMonths")
        val experienceMonths: String? = null,

        @field:SerializedName("userName")
        val userName: String? = null,

        @field:SerializedName("loginName")
        val loginName: String? = null,

        @field:SerializedName("createdBy")
        val createdBy: String? = null,

        @field:SerializedName("password")
        val password:String? = null,

        @field:SerializedName("languageDetails")
        var languages: List<langDetails>,

        @field:SerializedName("serviceDetails")
        var serviceTypes: List<serviceDetails>
){
    // One language entry, where canSpeak, canRead, canWrite and changeType are non-null strings
    // and only languageID may be null.
    class langDetails (
            @field:SerializedName("languageID")
    internal var languageID:String?,

            @field:SerializedName("canSpeak")
    internal var canSpeak:String,

            @field:SerializedName("canRead")
    internal var canRead:String,

            @field:SerializedName("canWrite")
    internal var canWrite:String,

            @field:SerializedName("changeType")
    internal var changeType:String
    ):Parcelable{
        /**
         * Reads the five strings in the same order writeToParcel wrote them, so reordering either
         * side would shift values into the wrong fields. The four non-null fields call toString()
         * on each read, so a null read back becomes the text "null" instead of failing.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readString().toString()) {
        }

        /**
         * Writes the fields in the fixed order languageID, canSpeak, canRead, canWrite,
         * changeType, which the Parcel constructor relies on.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(languageID)
            parcel.writeString(canSpeak)
            parcel.writeString(canRead)
            parcel.writeString(canWrite)
            parcel.writeString(changeType)
        }

        /**
         * Returns 0 because the entry holds only strings and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android Parcelable mechanism can find it; createFromParcel just
         * hands the Parcel to the secondary constructor.
         */
        companion object CREATOR : Parcelable.Creator<langDetails> {
            override fun createFromParcel(parcel: Parcel): langDetails {
                return langDetails(
                    parcel
                )
            }

            /**
             * Gives an array of the requested size, filled with nulls, for the framework to fill.
             */
            override fun newArray(size: Int): Array<langDetails?> {
                return arrayOfNulls(size)
            }
        }

    }

    // One service entry with serviceID, duration and changeType; unlike langDetails it is not
    // Parcelable, so it cannot be written to a Parcel directly.
    class serviceDetails (
        @field:SerializedName("serviceID")
        internal var serviceID:String,

        @field:SerializedName("duration")
        internal var duration:String,

        @field:SerializedName("changeType")
        internal var changeType:String

    )

}
