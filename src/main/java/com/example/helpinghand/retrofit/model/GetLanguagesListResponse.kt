/*
 * Wraps the language-list reply, and statusCode's private setter lets outside code read it but not
 * assign it.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetLanguagesListResponse {
    @SerializedName("statusCode")
    var statusCode: String? = null
        private set

    @SerializedName("languages")
    lateinit var list: List<GetLanguagesList>
}
