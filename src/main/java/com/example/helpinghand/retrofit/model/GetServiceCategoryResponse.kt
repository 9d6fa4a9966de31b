/*
 * Carries the service-category reply that Gson reads from JSON, and lets each ServiceCategory be
 * passed between Android components as a Parcelable. A Parcel has no keys, so writeToParcel and
 * the Parcel constructor must keep the same field order. CREATOR is the hook Android uses to
 * rebuild entries from a Parcel.
 */
package com.example.helpinghand.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GetServiceCategoryResponse {

    /**
     * Only Gson, through reflection, sets this field and message; other code can read them but not
     * assign them.
     */
    @SerializedName("statusCode")
    var statusCode: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("services")
    lateinit var serviceCategories: ArrayList<ServiceCategory>

    class ServiceCategory() : Parcelable {

        @SerializedName("ServiceCategoryID")
        lateinit var serviceCategoryID: String

        @SerializedName("ServiceCategoryName")
        lateinit var serviceCategoryName: String

        @SerializedName("BriefDescription")
        lateinit var briefDescription: String

        @SerializedName("LogoPath")
        lateinit var logoPath: String

        @SerializedName("LogoFileID")
        lateinit var logoFileID: String

        override fun describeContents(): Int {
            return 0
        }

        // Writing throws UninitializedPropertyAccessException if Gson never set any one of the
        // five lateinit fields.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(briefDescription)
            dest.writeString(logoFileID)
            dest.writeString(logoPath)
            dest.writeString(serviceCategoryID)
            dest.writeString(serviceCategoryName)
        }

        constructor(parcel: Parcel) : this() {
            // Read back in the same order as writeToParcel
            briefDescription = parcel.readString().toString()
            logoFileID = parcel.readString().toString()
            logoPath = parcel.readString().toString()
            serviceCategoryID = parcel.readString().toString()
            serviceCategoryName = parcel.readString().toString()
        }

        companion object CREATOR : Parcelable.Creator<ServiceCategory> {
            override fun createFromParcel(parcel: Parcel): ServiceCategory {
                return ServiceCategory(parcel)
            }

            /**
             * Android calls this when unparcelling arrays, and every slot starts as null.
             */
            override fun newArray(size: Int): Array<ServiceCategory?> {
                return arrayOfNulls(size)
            }
        }

    }
}
