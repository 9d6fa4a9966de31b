/*
 * Mutable grade record with enabled and selected flags, made Parcelable so it can travel in a
 * Parcel. The reading constructor and writeToParcel must keep the same field order.
 */
package com.example.helpinghand.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so Grade() builds id 0 with both flags false.
 */
data class Grade(
    var gradeId:Int = 0,
    var gradeName:String = "",
    var isEnabled:Boolean = false,
    var isSelected:Boolean = false
) : Parcelable {
    /**
     * Each flag reads back as true for any nonzero byte, matching the 1 or 0 that writeToParcel
     * writes.
     */
    constructor(parcel:Parcel):this (
        parcel.readInt(),
        java.lang.String.valueOf(parcel.readString()),
        parcel.readByte() !=0.toByte(),
        parcel.readByte() !=0.toByte(),

    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gradeId)
        parcel.writeString(gradeName)
        parcel.writeByte(if (isEnabled) 1 else 0.toByte())
        parcel.writeByte((if (isSelected) 1 else 0.toByte()))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Grade> {
        override fun createFromParcel(parcel: Parcel): Grade {
            return Grade(parcel)
        }

        override fun newArray(size: Int): Array<Grade?> {
            return arrayOfNulls(size)
        }
    }

}
