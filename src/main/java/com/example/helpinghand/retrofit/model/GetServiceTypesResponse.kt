package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetServiceTypesResponse {

    /**
     * The top level uses capital "StatusCode", while each item below uses lowercase "statusCode".
     */
    @SerializedName("StatusCode")
    lateinit var statusCode: String

    @SerializedName("message")
    lateinit var message: String

    @SerializedName("serviceTypes")
    lateinit var servicetypes : ArrayList<ServiceTypes>

    class ServiceTypes {
        @SerializedName("ServiceID")
        lateinit var ServiceID: String

        @SerializedName("ServiceName")
        lateinit var ServiceName: String

        @SerializedName("BriefDescription")
        lateinit var BriefDescription: String

        @SerializedName("LogoPath")
        lateinit var LogoPath: String

        @SerializedName("LogoFileID")
        lateinit var LogoFileID: String

        @SerializedName("Price")
        lateinit var Price: String

        @SerializedName("PricingUnit")
        lateinit var PricingUnit: String

        @SerializedName("ServiceCategoryID")
        lateinit var ServiceCategoryID: String

        @SerializedName("ServiceCategoryName")
        lateinit var ServiceCategoryName: String

        @SerializedName("statusCode")
        lateinit var statusCode: String

        // This stays false when the reply omits it, because Gson runs the no-arg constructor and
        // keeps the initializer.
        @SerializedName("isSelected")
        var isSelected: Boolean = false
    }
}
