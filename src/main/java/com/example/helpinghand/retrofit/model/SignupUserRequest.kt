/*
 * Sign-up request body that Gson serializes under the annotated keys; every property defaults to
 * null, so callers can pass only some of them by name.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SignupUserRequest(
    @SerializedName("eMailID")
    val eMailID : String? = null,

    @SerializedName("password")
    val password : String? =null,

    @SerializedName("loginName")
    val loginName : String? =null,

    @SerializedName("mobileNumber")
    val mobileNumber : String? = null,

    @SerializedName("userTypeID")
    val userTypeID : String? = null

) {
}
