/*
 * Carries optional filter and paging values for a dashboard details request, which Gson writes
 * under the annotated keys.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Each argument defaults to null, so callers name only the values they need.
 */
class GetDashboardDetailsRequest(

    @SerializedName("caregiverID")
    val caregiverID: String? = null,
    @SerializedName("organizationID")
    val organizationID: String? = null,
    @SerializedName("userTypeName")
    val userTypeName: String? = null,
    @SerializedName("pageNumber")
    val pageNumber: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("searchKey")
    val searchKey: String? = null,


)
