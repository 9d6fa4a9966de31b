/*
 * Subscription request body: Gson writes userId under the key userID, with the dates and
 * validation flag as strings; serviceList has no default and must be passed, while every other
 * field defaults to null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SubscribeServiceRequest(
    @SerializedName("userID")
    val userId : String? = null,

    @SerializedName("careGiverID")
    val careGiverID : String? = null,

    @SerializedName("duration")
    val duration: String? = null,

    @SerializedName("startDate")
    val startDate: String? = null,

    @SerializedName("endDate")
    val endDate: String? = null,

    @SerializedName("isValidationRequired")
    val isValidationRequired: String? = null,

    @SerializedName("serviceList")
    var serviceList : List<serviceDetails>
) {

    /**
     * Each entry is serialized as an object with serviceID and an integer netAmount.
     */
    class serviceDetails(
        @SerializedName("serviceID")
        internal var serviceID: String,

        @SerializedName("netAmount")
        internal var netAmount: Int)

}
