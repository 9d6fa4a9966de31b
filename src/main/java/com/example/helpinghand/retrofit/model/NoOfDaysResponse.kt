/*
 * Gson-mapped reply listing service packages; each package has a day count, a package id and a
 * price, all kept as strings.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class NoOfDaysResponse {

    /**
     * This property is lateinit, so reading it throws if the reply had no servicePackages key.
     */
    @SerializedName("servicePackages")
    lateinit var noOfDaysList: ArrayList<NoOfDays>

    @SerializedName("StatusCode")
    lateinit var statusCode: String

    class NoOfDays {
        @SerializedName("NoOfDays")
        lateinit var noOfDays: String

        @SerializedName("ServicePackageID")
        lateinit var servicePackageID: String

        @SerializedName("Price")
        lateinit var price: String
    }
}
