/*
 * Upload reply that Gson fills from message and statusCode; both stay null when absent and have
 * private setters.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class FileUploadResponse {

        @SerializedName("message")
        var message: String? = null
                private set

        @SerializedName("statusCode")
        var statusCode: String? = null
                private set
}
