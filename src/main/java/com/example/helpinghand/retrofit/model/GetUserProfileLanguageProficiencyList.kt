package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields when parsing. A missing key leaves the ids and name null and the flags
 * false.
 */
class GetUserProfileLanguageProficiencyList() : Parcelable {

    @SerializedName("UserLanguageID")
      var UserLanguageID: Int? =null

    @SerializedName("LanguageID")
      var LanguageID: Int? =null

    @SerializedName("LanguageName")
      var LanguageName: String? =null

    @SerializedName("CanSpeak")
      var CanSpeak: Boolean = false

    @SerializedName("CanRead")
      var CanRead: Boolean = false

    @SerializedName("CanWrite")
      var CanWrite: Boolean = false

    /**
     * Fields are read in the same order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        UserLanguageID = parcel.readInt()
        LanguageID = parcel.readInt()
        LanguageName = parcel.readString()
        CanSpeak = parcel.readInt() == 1
        CanRead = parcel.readInt() == 1
        CanWrite = parcel.readInt() == 1
    }

    /**
     * Both ids and LanguageName must be set before writing, or the !! assertions throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(UserLanguageID!!)
        parcel.writeInt(LanguageID!!)
        parcel.writeString(LanguageName!!)
        parcel.writeByte(if (CanSpeak) 1 else 0)
        parcel.writeByte(if (CanRead) 1 else 0)
        parcel.writeByte(if (CanWrite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetUserProfileLanguageProficiencyList> {
        override fun createFromParcel(parcel: Parcel): GetUserProfileLanguageProficiencyList {
            return GetUserProfileLanguageProficiencyList(parcel)
        }

        override fun newArray(size: Int): Array<GetUserProfileLanguageProficiencyList?> {
            return arrayOfNulls(size)
        }
    }
}
