/*
 * Holds the services-offered reply; only Gson sets statusCode, and servicelist is lateinit.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetServicesOfferedResponse {

    @SerializedName("StatusCode")
    var statusCode: String? = null
        private set

    @SerializedName("servicesOffered")
    lateinit var servicelist: List<ServiceList>
}
