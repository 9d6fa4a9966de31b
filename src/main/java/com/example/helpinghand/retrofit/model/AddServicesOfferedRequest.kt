/*
 * Body for sending one user's offered services as a list of service records. userID may be left
 * null, but the list must always be supplied. Each entry allows a null serviceID, unlike
 * AddNewPatientRequest.serviceDetails.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class AddServicesOfferedRequest (
    @SerializedName("userID")
    val userID: String ? = null,

    @SerializedName("servicesOffered")
    var servicelist : List<servicesOfferedList>
)
{
    class servicesOfferedList(
        @SerializedName("serviceID")
        internal var serviceID: String?,

        @SerializedName("duration")
        internal var duration: String,

        @SerializedName("changeType")
        internal var changeType: String
    )
}
