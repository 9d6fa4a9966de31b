/*
 * Request body describing one upload call: file name and caption, a Buffer string, integer
 * FileSize, ChunkSize and Offset, plus repository path, code, user and DocumentType. Every field
 * defaults to null, so callers name only the arguments they set.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class FileUploadRequest(
        @SerializedName("FileName")
        val FileName: String? = null,

        @SerializedName("Caption")
        val Caption: String? = null,

        @SerializedName("FileSize")
        val FileSize: Int? = null,

        @SerializedName("Buffer")
        val Buffer: String? = null,

        @SerializedName("ChunkSize")
        val ChunkSize: Int? = null,

        @SerializedName("Offset")
        val Offset: Int? = null,

        @SerializedName("RepositoryPath")
        val RepositoryPath: Int? = null,

        @SerializedName("Code")
        val Code: String? = null,

        @SerializedName("UserID")
        val UserID: String? = null,

        @SerializedName("DocumentType")
        val DocumentType : Int? = null
)
