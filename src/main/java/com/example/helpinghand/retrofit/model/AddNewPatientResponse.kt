/*
 * Holds the reply to the new-user request. Every field is lateinit, so reading one missing from
 * the JSON throws UninitializedPropertyAccessException.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class AddNewPatientResponse {
    @SerializedName("Message") lateinit var message: String
    @SerializedName("StatusCode") lateinit var statusCode: String
    @SerializedName("userID") lateinit var userID:String
}
