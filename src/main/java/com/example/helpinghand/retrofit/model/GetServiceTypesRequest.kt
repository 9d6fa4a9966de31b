/*
 * Request body carrying a single categoryID key, read only by Gson.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetServiceTypesRequest(
    @SerializedName("categoryID")
    private val categoryID: String?
) {

}
