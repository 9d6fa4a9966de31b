/*
 * Holds one age group's bounds and label. All four fields are nullable strings defaulting to null,
 * so any subset can be sent.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class AgeGroupRequest(
    @SerializedName("AgeFrom")
    val AgeFrom: String? = null,
    @SerializedName("AgeGroupID")
    val AgeGroupID: String? = null,
    @SerializedName("AgeTo")
    val AgeTo: String? = null,
    @SerializedName("DisplayName")
    val DisplayName: String? = null
)
