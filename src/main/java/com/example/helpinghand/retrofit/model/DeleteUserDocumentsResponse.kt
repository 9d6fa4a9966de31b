/*
 * Deletion reply that Gson fills from the capitalized Message and StatusCode keys; setters are
 * private, so other code can only read them.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class DeleteUserDocumentsResponse {
        @SerializedName("Message")
        var Message: String? = null
                private set

        @SerializedName("StatusCode")
        var StatusCode: String? = null
                private set
}
