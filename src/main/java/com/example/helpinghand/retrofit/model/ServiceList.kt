/*
 * Gson fills these fields from capitalized JSON keys; the private setters keep other code from
 * changing them, and a key absent from the JSON leaves its field null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class ServiceList {
    @SerializedName("ServiceID")
    var ServiceID: String? = null
        private set
    @SerializedName("DurationOffered")
    var DurationOffered: String? = null
        private set
    @SerializedName("UserServiceOfferID")
    var UserServiceOfferID: Int? = null
        private set
}
