/*
 * Holds a status reply, with nullable fields that stay null when the JSON leaves them out.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class AddServicesOfferedResponse {

    @SerializedName("Message")
    val Message: String? = null

    @SerializedName("StatusCode")
    val StatusCode: String? = null
}
