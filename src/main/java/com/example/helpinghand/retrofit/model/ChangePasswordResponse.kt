/*
 * Password change reply that Gson fills; private setters keep both fields read-only to other code,
 * and a missing key stays null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class ChangePasswordResponse {
        @SerializedName("statusCode")
        var statusCode: String? = null
                private set

        @SerializedName("statusMessage")
        var statusMessage: String? = null
                private set
}
