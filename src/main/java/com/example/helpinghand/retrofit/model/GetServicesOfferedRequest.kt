/*
 * Request body with one optional userID, null unless a value is passed.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetServicesOfferedRequest(
    @SerializedName("userID")
    val userID: String? = null
)
