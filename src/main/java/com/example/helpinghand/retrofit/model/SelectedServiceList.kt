/*
 * Holds one chosen service as three strings and passes it between Android components through
 * Parcelable: writeToParcel writes serviceID, duration and changeType in that order, and the
 * CREATOR companion rebuilds the object through the Parcel constructor.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

class SelectedServiceList : Parcelable {
    var serviceID: String?
    var duration: String?
    var changeType: String?

    constructor(serviceID: String, duration: String, changeType: String) {
        this.serviceID = serviceID
        this.duration = duration
        this.changeType = changeType
    }

    /**
     * The reads must follow the same order as writeToParcel, because a Parcel is read in sequence;
     * swapping two lines would put each value into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        serviceID = `in`.readString()
        duration = `in`.readString()
        changeType = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(serviceID)
        dest.writeString(duration)
        dest.writeString(changeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedServiceList> {
        override fun createFromParcel(parcel: Parcel): SelectedServiceList {
            return SelectedServiceList(parcel)
        }

        override fun newArray(size: Int): Array<SelectedServiceList?> {
            return arrayOfNulls(size)
        }
    }
}
