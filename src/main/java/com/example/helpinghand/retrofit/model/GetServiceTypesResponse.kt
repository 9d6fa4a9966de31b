/*
 * Holds the service-types reply that Gson fills from JSON, with one ServiceTypes entry per element
 * of the serviceTypes array. Keys are matched exactly, so StatusCode at the top and statusCode
 * inside each entry are separate keys.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetServiceTypesResponse {

    @SerializedName("StatusCode")
    lateinit var statusCode: String

    @SerializedName("message")
    lateinit var message: String

    @SerializedName("serviceTypes")
    lateinit var servicetypes : ArrayList<ServiceTypes>

    class ServiceTypes {
        @SerializedName("ServiceID")
        lateinit var serviceID: String

        @SerializedName("ServiceName")
        lateinit var serviceName: String

        @SerializedName("BriefDescription")
        lateinit var briefDescription: String

        @SerializedName("LogoPath")
        lateinit var logoPath: String

        @SerializedName("LogoFileID")
        lateinit var logoFileID: String

        // The price arrives as a String paired with pricingUnit, and nothing here parses it as a
        // number.
        @SerializedName("Price")
        lateinit var price: String

        @SerializedName("PricingUnit")
        lateinit var pricingUnit: String

        @SerializedName("ServiceCategoryID")
        lateinit var serviceCategoryID: String

        @SerializedName("ServiceCategoryName")
        lateinit var serviceCategoryName: String

        @SerializedName("statusCode")
        lateinit var statusCode: String

        // Starts as false when the reply omits the key, and stays writable so other code can
        // toggle it.
        @SerializedName("isSelected")
        var isSelected: Boolean = false
    }
}
