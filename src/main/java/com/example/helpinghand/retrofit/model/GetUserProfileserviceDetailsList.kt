/*
 * One service from the profile's serviceDetails list, with its category, id, name and the duration
 * required, all as nullable strings that Gson fills from JSON.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserProfileserviceDetailsList {
    @SerializedName("DurationRequired")
    var durationRequired: String? = null
        private set

    @SerializedName("ServiceCategoryName")
    var serviceCategoryName: String? = null
        private set

    @SerializedName("ServiceID")
    var serviceID: String? = null
        private set

    @SerializedName("ServiceName")
    var serviceName: String? = null
        private set
}
