/*
 * Request body pairing a user ID with its new password under the shown JSON keys.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest(
        @SerializedName("userID")
        val userID: String? = null,
        @SerializedName("newPassword")
        val newPassword: String? = null
)
