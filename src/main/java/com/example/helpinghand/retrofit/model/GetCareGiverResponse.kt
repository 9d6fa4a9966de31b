/*
 * Holds the caregiver list returned by the server and lets each caregiver be handed between
 * Android components through a Parcel. Gson fills the lateinit fields by the keys in their
 * SerializedName annotations. Inside CareGiver, writeToParcel writes the sixteen strings in one
 * fixed order, and the Parcel constructor, called by CREATOR, reads them back in that same order
 * to rebuild the object.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The fields are lateinit, so reading one whose JSON key was missing or null throws
 * UninitializedPropertyAccessException.
 */
class GetCareGiverResponse {
    @SerializedName("statusCode")
    lateinit var statusCode: String

    @SerializedName("careGivers")
    lateinit var careGiverList: ArrayList<CareGiver>

    /**
     * The empty primary constructor gives Gson a no-argument way to create instances before it
     * sets the fields.
     */
    class CareGiver() : Parcelable {
        @SerializedName("age")
        lateinit var age: String

        @SerializedName("availability")
        lateinit var availability: String

        @SerializedName("dateOfBirth")
        lateinit var dateOfBirth: String

        @SerializedName("education")
        lateinit var education: String

        @SerializedName("emailID")
        lateinit var emailID: String

        @SerializedName("experienceMonths")
        lateinit var experienceMonths: String

        @SerializedName("experienceYears")
        lateinit var experienceYears: String

        @SerializedName("firstName")
        lateinit var firstName: String

        @SerializedName("gender")
        lateinit var gender: String

        @SerializedName("lastName")
        lateinit var lastName: String

        @SerializedName("loginName")
        lateinit var loginName: String

        @SerializedName("mobileNo")
        lateinit var mobileNo: String

        @SerializedName("photoPath")
        lateinit var photoPath: String

        @SerializedName("userID")
        lateinit var userID: String

        @SerializedName("userTypeID")
        lateinit var userTypeID: String

        @SerializedName("userTypeName")
        lateinit var userTypeName: String

        // The reads must match writeToParcel's order exactly; a field added, dropped or moved in
        // only one of the two shifts every later value into the wrong property. A null from
        // readString becomes the text "null" through toString(), so no field is left
        // uninitialized.
        constructor(parcel: Parcel) : this() {
            age = parcel.readString().toString()
            availability = parcel.readString().toString()
            dateOfBirth = parcel.readString().toString()
            education = parcel.readString().toString()
            emailID = parcel.readString().toString()
            experienceMonths = parcel.readString().toString()
            experienceYears = parcel.readString().toString()
            firstName = parcel.readString().toString()
            gender = parcel.readString().toString()
            lastName = parcel.readString().toString()
            loginName = parcel.readString().toString()
            mobileNo = parcel.readString().toString()
            photoPath = parcel.readString().toString()
            userID = parcel.readString().toString()
            userTypeID = parcel.readString().toString()
            userTypeName = parcel.readString().toString()
        }

        // Any field still uninitialized throws here, before the remaining strings are written.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(age)
            parcel.writeString(availability)
            parcel.writeString(dateOfBirth)
            parcel.writeString(education)
            parcel.writeString(emailID)
            parcel.writeString(experienceMonths)
            parcel.writeString(experienceYears)
            parcel.writeString(firstName)
            parcel.writeString(gender)
            parcel.writeString(lastName)
            parcel.writeString(loginName)
            parcel.writeString(mobileNo)
            parcel.writeString(photoPath)
            parcel.writeString(userID)
            parcel.writeString(userTypeID)
            parcel.writeString(userTypeName)
        }

        // Zero means the written content holds no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that Android looks
        // up when unparcelling.
        companion object CREATOR : Parcelable.Creator<CareGiver> {
            override fun createFromParcel(parcel: Parcel): CareGiver {
                return CareGiver(parcel)
            }

            /**
             * The framework fills the null slots afterwards.
             */
            override fun newArray(size: Int): Array<CareGiver?> {
                return arrayOfNulls(size)
            }
        }

    }
}
