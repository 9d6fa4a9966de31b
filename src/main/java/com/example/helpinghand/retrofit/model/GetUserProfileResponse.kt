/*
 * Gson-mapped reply to a profile request, holding the user's details, languages, services needed
 * and offered, a message and a status code.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserProfileResponse {
    /**
     * The setters are private, but Gson writes fields directly, so deserialization still fills
     * them; each list stays null if its key is absent.
     */
    @SerializedName("languageProficiency")
    var languageProficiencyList: ArrayList<GetUserProfileLanguageProficiencyList>? = null
        private set

    @SerializedName("userDetails")
    var list: ArrayList<GetUserProfileUserDetailsList>? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("serviceDetails")
    var serviceDetailsLlist: ArrayList<GetUserProfileserviceDetailsList>? = null
        private set

    @SerializedName("servicesOffered")
    var serviceOfferedList: ArrayList<GetUserProfileserviceOfferedList>? = null
        private set

    @SerializedName("statusCode")
    var statusCode: String? = null
        private set
}
