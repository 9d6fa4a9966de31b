/*
 * Holds the server's reply to a profile update, which Gson fills from the Message and StatusCode
 * keys.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class UpdateUserProfileResponse {
    @field:SerializedName("Message")
    lateinit var message: String

    @field:SerializedName("StatusCode")
    var statusCode: String? = null
        private set


}
