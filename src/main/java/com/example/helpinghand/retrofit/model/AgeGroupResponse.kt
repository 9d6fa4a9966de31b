/*
 * Holds the age-group list reply. Every field is lateinit, so reading a key the JSON lacked throws
 * UninitializedPropertyAccessException instead of returning null.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class AgeGroupResponse {

    @SerializedName("AgeGroups")
    lateinit var ageGroups: ArrayList<AgeGroup>

    @SerializedName("StatusCode")
    lateinit var statusCode: String



    /**
     * Gson fills these fields by reflection. Fields declared here need no constructor values.
     */
    class AgeGroup {
        @SerializedName("AgeFrom")
        lateinit var ageFrom: String
        @SerializedName("AgeGroupID")
        lateinit var ageGroupID: String
        @SerializedName("AgeTo")
        lateinit var ageTo: String
        @SerializedName("DisplayName")
        lateinit var displayName: String
    }
}
