/*
 * Sign-up reply filled by Gson; message and statusCode are lateinit, so reading one that the JSON
 * lacked throws instead of returning null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SignupUserResponse {

    @SerializedName("userID")
    var userID: Int? = null
        private set

    @SerializedName("message")
    lateinit var message : String

    @SerializedName("statusCode")
    lateinit var statusCode : String

}
