/*
 * Holds one user's profile details from the profile reply, covering identity, contact and address
 * lines, bank and tax numbers, organization, experience and photo path. Each property is nullable
 * and Gson sets it from its matching JSON key. The setters are private, so other code can read the
 * values but not change them. Any key missing from the reply leaves its property null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserProfileUserDetailsList {
    @SerializedName("AadhaarNo")
    var aadhaarNo: String? = null
        private set

    @SerializedName("AddressLine1")
    var addressLine1: String? = null
        private set

    @SerializedName("AddressLine2")
    var addressLine2: String? = null
        private set

    @SerializedName("AddressLine3")
    var addressLine3: String? = null
        private set

    @SerializedName("Availability")
    var availability: String? = null
        private set

    @SerializedName("BankAccountNumber")
    var bankAccountNumber: String? = null
        private set

    @SerializedName("BankName")
    var bankName: String? = null
        private set

    @SerializedName("ContactPersonName")
    var contactPersonName: String? = null
        private set

    /**
     * The date is kept as the raw string from the reply, and no date parsing happens here.
     */
    @SerializedName("DateOfBirth")
    var dateOfBirth: String? = null
        private set

    @SerializedName("Education")
    var education: String? = null
        private set

    @SerializedName("EmailID")
    var emailID: String? = null
        private set

    /**
     * Experience arrives as two separate strings, one for years and one for months, not as a
     * single number.
     */
    @SerializedName("ExperienceMonths")
    var experienceMonths: String? = null
        private set

    @SerializedName("ExperienceYears")
    var experienceYears: String? = null
        private set

    @SerializedName("FirstName")
    var firstName: String? = null
        private set

    /**
     * Gender is the only numeric property in this class and is held as a nullable Int code.
     */
    @SerializedName("Gender")
    var gender: Int? = null
        private set

    /**
     * GSTNumber, IFSC and PAN keep their upper-case spellings as Kotlin property names, so callers
     * must use them exactly as written.
     */
    @SerializedName("GSTNumber")
    var GSTNumber: String? = null
        private set

    @SerializedName("IFSC")
    var IFSC: String? = null
        private set

    @SerializedName("LoginName")
    var loginName: String? = null
        private set

    /**
     * The map location is kept as a single string, exactly as it was received.
     */
    @SerializedName("MapLocation")
    var mapLocation: String? = null
        private set

    @SerializedName("MobileNumber")
    var mobileNumber: String? = null
        private set

    @SerializedName("OrganizationID")
    var organizationID: String? = null
        private set

    @SerializedName("OrganizationName")
    var organizationName: String? = null
        private set

    @SerializedName("PAN")
    var PAN: String? = null
        private set

    @SerializedName("PhotoPath")
    var photoPath: String? = null
        private set

    @SerializedName("UserID")
    var userID: String? = null
        private set

    @SerializedName("UserTypeID")
    var userTypeID: String? = null
        private set

    @SerializedName("UserTypeName")
    var userTypeName: String? = null
        private set
}
