/*
 * Gson writes this object as JSON with exactly the keys loginName and password.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDetailsRequest(
    @SerializedName("loginName")
    private val loginName: String,
    @SerializedName("password")
    private val password: String
)
