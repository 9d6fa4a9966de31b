/*
 * Existence-check reply parsed by Gson; isUserExists defaults to false, and reading a lateinit
 * field that the JSON omitted throws.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class CheckUserExistenceResponse {
        @SerializedName("StatusCode")
       lateinit var statusCode: String

        @SerializedName("message")
       lateinit var message: String

        @SerializedName("isUserExists")
        var isUserExists: Boolean = false
}
