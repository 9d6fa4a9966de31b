/*
 * Gson-mapped entry of a user's document list; reading a lateinit field whose JSON key was absent
 * throws.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDocumentList {
    @SerializedName("DocumentTypeID")
     lateinit var documentTypeID: String

    @SerializedName("DocumentTypeName")
     lateinit var documentTypeName: String

    @SerializedName("FilePath")
     lateinit var docFilePath: String
}
