/*
 * Gson-mapped language entry with read, speak and write values plus a change type, all nullable
 * with private setters.
 */
package com.example.helpinghand.retrofit.model

import com.google.gson.annotations.SerializedName

class LanguageDetailsList {
    /**
     * canRead is an Int while canSpeak and canWrite are strings, so callers must compare them
     * differently.
     */
    @SerializedName("canRead")
    var canRead: Int? = null
        private set

    @SerializedName("canSpeak")
    var canSpeak: String? = null
        private set

    @SerializedName("canWrite")
    var canWrite: String? = null
        private set

    @SerializedName("changeType")
    var changeType: String? = null
        private set

    @SerializedName("languageID")
    var languageID: Int? = null
        private set
}
