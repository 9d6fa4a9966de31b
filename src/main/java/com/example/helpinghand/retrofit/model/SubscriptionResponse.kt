/*
 * Reply listing a user's subscriptions: Gson reads StatusCode and turns the subscriptionDetails
 * array into SubscribedCareGives objects. Every field is a lateinit String, so any key missing
 * from the JSON leaves its field unset, and reading that field throws instead of returning null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SubscriptionResponse {

    @SerializedName("StatusCode")
    lateinit var statusCode: String

    /**
     * The property name differs from the JSON key subscriptionDetails; the property can be renamed
     * freely, but changing the annotation would break the mapping.
     */
    @SerializedName("subscriptionDetails")
    lateinit var subscribedCareGivesList : ArrayList<SubscribedCareGives>

    class SubscribedCareGives{

        @SerializedName("subscriptionID")
        lateinit var subscriptionID: String

        @SerializedName("userID")
        lateinit var userID: String

        @SerializedName("approvalStatus")
        lateinit var approvalStatus: String

        @SerializedName("caregiverID")
        lateinit var caregiverID: String

        @SerializedName("duration")
        lateinit var duration: String

        @SerializedName("netAmount")
        lateinit var netAmount: String

        @SerializedName("startDate")
        lateinit var startDate: String

        @SerializedName("endDate")
        lateinit var endDate: String

        // isExpired and netAmount are kept as strings, not parsed into Boolean or numeric types.
        @SerializedName("isExpired")
        lateinit var isExpired: String

        @SerializedName("serviceID")
        lateinit var serviceID: String

        @SerializedName("caregiverName")
        lateinit var caregiverName: String

        @SerializedName("caregiverPhotoPath")
        lateinit var caregiverPhotoPath: String

        @SerializedName("serviceName")
        lateinit var serviceName: String

        @SerializedName("serviceCategoryID")
        lateinit var serviceCategoryID: String

        @SerializedName("serviceCategoryName")
        lateinit var serviceCategoryName: String

    }

}
