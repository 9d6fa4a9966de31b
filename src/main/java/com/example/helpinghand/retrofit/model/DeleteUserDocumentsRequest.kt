/*
 * Deletion request body with userID plus capitalized Mode and DocumentType keys, each null unless
 * given.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class DeleteUserDocumentsRequest(
        @SerializedName("userID")
        val userID: String? = null,
        @SerializedName("Mode")
        val Mode: String? = null,
        @SerializedName("DocumentType")
        val DocumentType: String? = null
)
