/*
 * Request body naming the login name whose existence is to be checked.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class CheckUserExistenceRequest(
        @SerializedName("loginName")
        val loginName: String? = null
)
