/*
 * Holds one language entry from the server's JSON, with its id, code and name kept as strings that
 * default to empty.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class GetLanguagesList {
    @SerializedName("languageID")
    val languageID: String = ""

    @SerializedName("LanguageCode")
    val languagaCode: String = ""

    @SerializedName("LanguageName")
    val languageName: String = ""
}
