/*
 * Holds a doctor entry (an integer image value plus four strings) and implements Parcelable, so it
 * can be written to a Parcel and rebuilt through CREATOR.
 */
package com.example.helpinghand.models

import android.os.Parcel
import android.os.Parcelable

class DoctorslistModelClass(val image:Int,val name: String,val experience:String,val age:String,val  gender:String):Parcelable{

    fun experience():String{
        return experience
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string read back
     * becomes the text "null" through String.valueOf.
     */
    constructor(parcel:Parcel):this(parcel.readInt(),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
    java.lang.String.valueOf(parcel.readString()),
    java.lang.String.valueOf(parcel.readString())){}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        parcel.writeString(name)
        parcel.writeString(experience)
        parcel.writeString(age)
        parcel.writeString(gender)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because Parcelable looks up that name to rebuild
     * single instances and arrays.
     */
    companion object CREATOR:Parcelable.Creator<DoctorslistModelClass>{
        override fun createFromParcel(parcel: Parcel): DoctorslistModelClass {
            return DoctorslistModelClass(parcel)
        }

        override fun newArray(size: Int): Array<DoctorslistModelClass?>? {
           return arrayOfNulls(size)
        }

    }


}
