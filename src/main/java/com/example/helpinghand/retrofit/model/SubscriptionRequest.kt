/*
 * Request body that sends only the user ID, under the JSON key userID.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class SubscriptionRequest(
    @SerializedName("userID")
    val userId: String? = null
) {
}
