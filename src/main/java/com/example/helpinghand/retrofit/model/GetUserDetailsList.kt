/*
 * Holds a user's details as Gson reads them from JSON. userID and gender are nullable Ints that
 * only Gson sets, and both stay null when their keys are absent.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDetailsList {

    @SerializedName("userID")
    var userID: Int? = null
        private set

    @SerializedName("emailID")
    lateinit var emailID: String

    @SerializedName("mobileNumber")
    lateinit var mobileNumber: String

    @SerializedName("firstName")
    lateinit var firstName: String

    /**
     * Unlike the other text fields, this one may stay null, and any code may reassign it.
     */
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @SerializedName("gender")
    var gender: Int? = null
        private set

    @SerializedName("profilePicPath")
    lateinit var profilePicPath: String

    @SerializedName("userTypeName")
    lateinit var userTypeName: String
}
