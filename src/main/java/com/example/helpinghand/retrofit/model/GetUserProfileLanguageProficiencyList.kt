/*
 * Holds one language a profile user knows, with flags for speaking, reading and writing, and lets
 * it travel between Android components as a Parcelable. Gson fills the fields from the profile
 * reply. writeToParcel flattens them in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GetUserProfileLanguageProficiencyList() : Parcelable {

    @SerializedName("UserLanguageID")
      var userLanguageID: Int? =null

    @SerializedName("LanguageID")
      var languageID: Int? =null

    @SerializedName("LanguageName")
      var languageName: String? =null

    @SerializedName("CanSpeak")
      var canSpeak: Boolean = false

    @SerializedName("CanRead")
      var canRead: Boolean = false

    @SerializedName("CanWrite")
      var canWrite: Boolean = false

    /**
     * Rebuilds an instance from a Parcel, reading each field in the order writeToParcel writes it,
     * so the two methods must always change together.
     */
    constructor(parcel: Parcel) : this() {
        userLanguageID = parcel.readInt()
        languageID = parcel.readInt()
        languageName = parcel.readString()
        canSpeak = parcel.readInt() == 1
        canRead = parcel.readInt() == 1
        canWrite = parcel.readInt() == 1
    }

    /**
     * Both ids and languageName must be set before writing, or the !! assertions throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userLanguageID!!)
        parcel.writeInt(languageID!!)
        parcel.writeString(languageName!!)
        parcel.writeByte(if (canSpeak) 1 else 0)
        parcel.writeByte(if (canRead) 1 else 0)
        parcel.writeByte(if (canWrite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It must be named CREATOR so that Android's Parcelable machinery finds it when rebuilding
     * single instances or arrays.
     */
    companion object CREATOR : Parcelable.Creator<GetUserProfileLanguageProficiencyList> {
        override fun createFromParcel(parcel: Parcel): GetUserProfileLanguageProficiencyList {
            return GetUserProfileLanguageProficiencyList(parcel)
        }

        override fun newArray(size: Int): Array<GetUserProfileLanguageProficiencyList?> {
            return arrayOfNulls(size)
        }
    }
}
