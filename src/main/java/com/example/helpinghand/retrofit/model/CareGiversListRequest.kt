/*
 * Carries the filter for a caregiver list query (service ID, gender, age range, date range and
 * language list). Gson serializes it under the @SerializedName keys, and it can also pass between
 * Android components as a Parcelable. writeToParcel writes the six strings and then the language
 * list. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so the two must change together.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CareGiversListRequest(
        @SerializedName("serviceID")
        private val serviceID: String?,

        @SerializedName("gender")
        private val gender: String?,

        @SerializedName("ageFrom")
        private val ageFrom: String?,

        @SerializedName("ageTo")
        private val ageTo: String?,

        @SerializedName("startDate")
        private val startDate: String?,

        @SerializedName("endDate")
        private val endDate: String?,

        @SerializedName("languageFilter")
        var languages : ArrayList<UpdateUserProfileRequest.langDetails>
) : Parcelable {
        /**
         * Each readString call takes the next value that writeToParcel wrote, so reordering either
         * side mixes the fields up; a string written as null comes back null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                arrayListOf<UpdateUserProfileRequest.langDetails>().apply {
                        // If the parcel holds no list, readArrayList returns null and languages
                        // stays empty; any entry that is not a langDetails is dropped rather than
                        // cast.
                        parcel.readArrayList(UpdateUserProfileRequest.langDetails::class.java.classLoader)
                                ?.filterIsInstance<UpdateUserProfileRequest.langDetails>()
                                ?.let { addAll(it) }
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(serviceID)
                parcel.writeString(gender)
                parcel.writeString(ageFrom)
                parcel.writeString(ageTo)
                parcel.writeString(startDate)
                parcel.writeString(endDate)
                parcel.writeList(languages)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CareGiversListRequest> {
                override fun createFromParcel(parcel: Parcel): CareGiversListRequest {
                        return CareGiversListRequest(parcel)
                }

                override fun newArray(size: Int): Array<CareGiversListRequest?> {
                        return arrayOfNulls(size)
                }
        }
}
