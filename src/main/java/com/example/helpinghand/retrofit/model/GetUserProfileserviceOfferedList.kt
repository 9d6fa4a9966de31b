/*
 * One service the profile user offers, from the servicesOffered list. Besides the service id and
 * name, it carries UserServiceOfferID, so each offer has its own id apart from the service's id.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserProfileserviceOfferedList {
    @SerializedName("DurationOffered")
    var durationOffered: String? = null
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

    @SerializedName("UserServiceOfferID")
    var userServiceOfferID: String? = null
        private set
}
