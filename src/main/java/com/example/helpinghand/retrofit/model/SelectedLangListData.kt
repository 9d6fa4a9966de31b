/*
 * Holds one language the user picked, with speak, read and write flags and a change type, so the
 * selection can be passed between screens either as a Parcelable or as a Serializable.
 * writeToParcel writes the three strings and then the three flags, one byte each. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

class SelectedLangListData : Parcelable, java.io.Serializable {
    lateinit var languageID: String
    lateinit var languageName: String
    lateinit var changeType: String
    var canSpeak = false
    var canRead = false
    var canWrite = false

    /**
     * This constructor sets every field, so no lateinit property is left unset.
     */
    constructor(
        languageID: String,
        languageName: String,
        changeType: String,
        canSpeak: Boolean,
        canRead: Boolean,
        canWrite: Boolean,
    ) {
        this.languageID = languageID
        this.languageName = languageName
        this.changeType = changeType
        this.canSpeak = canSpeak
        this.canRead = canRead
        this.canWrite = canWrite
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(languageID)
        dest.writeString(languageName)
        dest.writeString(changeType)
        dest.writeByte((if (canSpeak) 1 else 0).toByte())
        dest.writeByte((if (canRead) 1 else 0).toByte())
        dest.writeByte((if (canWrite) 1 else 0).toByte())
    }

    protected constructor(`in`: Parcel) {
        // valueOf gives the lateinit field a non-null String even when readString returns null.
        languageID = java.lang.String.valueOf(`in`.readString())
        languageName = java.lang.String.valueOf(`in`.readString())
        changeType = java.lang.String.valueOf(`in`.readString())
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        canSpeak = `in`.readByte().toInt() != 0
        canRead = `in`.readByte().toInt() != 0
        canWrite = `in`.readByte().toInt() != 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedLangListData> {
        override fun createFromParcel(parcel: Parcel): SelectedLangListData {
            return SelectedLangListData(parcel)
        }

        override fun newArray(size: Int): Array<SelectedLangListData?> {
            return arrayOfNulls(size)
        }
    }
}
