/*
 * Top-level user-details reply: statusCode falls back to an empty string when it is absent, while
 * the other three fields are lateinit.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDetailsResponse {
    @SerializedName("statusCode")
    var statusCode: String = ""

    @SerializedName("status")
    lateinit var status: String

    @SerializedName("message")
    lateinit var message: String

    @SerializedName("userDetails")
    lateinit var userDetails: GetUserDetailsList
}
