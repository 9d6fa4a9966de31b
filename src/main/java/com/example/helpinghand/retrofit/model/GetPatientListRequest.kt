/*
 * Builds the patient-list request body, which Gson serializes as the organization ID plus optional
 * paging values that default to null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetPatientListRequest(
    @SerializedName("organizationID")
    private val organizationID: String?, pageNumber: Int? = null,
    pageSize: Int? = null
) {
    @SerializedName("pageNumber")
    val pageNumber: Int? = pageNumber

    @SerializedName("pageSize")
    val pageSize: Int? = pageSize
}
