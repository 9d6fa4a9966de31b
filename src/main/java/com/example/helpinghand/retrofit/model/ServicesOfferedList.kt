/*
 * Gson target for lowercase keys; unlike SelectedServiceList, changeType here arrives as a
 * nullable Int, and keys missing from the JSON stay null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class ServicesOfferedList {
    @SerializedName("serviceID")
    var serviceID: String? = null
        private set
    @SerializedName("duration")
    var duration: String? = null
        private set
    @SerializedName("changeType")
    var changeType: Int? = null
        private set
}
