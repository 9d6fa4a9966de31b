/*
 * Gson reply model; absent fields keep their defaults: message stays empty and statusCode null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class CheckUserResponse {

    @SerializedName("statusCode")
    var statusCode: String? = null

    @SerializedName("message")
    var message: String = ""
}
