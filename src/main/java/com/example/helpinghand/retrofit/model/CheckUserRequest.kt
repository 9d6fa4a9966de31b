/*
 * Request body carrying a login name and password for a user check.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class CheckUserRequest(
        @SerializedName("loginName")
        val loginName: String? = null,
        @SerializedName("password")
        val password: String? = null
)
