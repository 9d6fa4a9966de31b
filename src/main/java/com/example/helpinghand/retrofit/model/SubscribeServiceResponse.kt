/*
 * Subscription reply: Gson fills message, statusCode from the key StatusCode, and subscribedList
 * from subscribedServiceDetails; each entry says whether that service was already subscribed.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SubscribeServiceResponse {

    @SerializedName("message")
    lateinit var message: String

    @SerializedName("StatusCode")
    lateinit var statusCode : String

    @SerializedName("subscribedServiceDetails")
    lateinit var subscribedList : ArrayList<subscribedServiceDetails>

    /**
     * These keys mix PascalCase and camelCase to match the JSON, and netAmount is a string here,
     * whereas the request sends it as an Int.
     */
    class subscribedServiceDetails(
        @SerializedName("IsAlreadySubscribed")
        internal var isAlreadySubscribed : Boolean,

        @SerializedName("NetAmount")
        internal var netAmount : String,

        @SerializedName("ServiceID")
        internal var serviceID : String,

        @SerializedName("serviceName")
        internal var serviceName : String
    )

}
