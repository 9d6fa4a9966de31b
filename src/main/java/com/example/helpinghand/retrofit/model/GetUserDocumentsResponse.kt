/*
 * Gson-mapped reply to a document-list request, holding a message, a status code and the
 * documents.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetUserDocumentsResponse {
    @SerializedName("Message")
     lateinit var message: String

    @SerializedName("StatusCode")
     lateinit var statusCode: String

    /**
     * This field is private and read only through getDocList; it stays null when the reply has no
     * userDocuments key.
     */
    @SerializedName("userDocuments")
    private var docList: ArrayList<GetUserDocumentList>? = null
    fun getDocList(): ArrayList<GetUserDocumentList>? {
        return this.docList
    }
}
