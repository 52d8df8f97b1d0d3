/*
 * A selectable specialty, with its ID, name and checked flag, that can be passed between Android
 * components through a Parcel.
 */
package com.lormetra.xdoctor.bean.response

import android.os.Parcel
import android.os.Parcelable

data class SpecialtyList(
    val specialtyId: String = "",
    var isCheck: Boolean = false,
    val name: String = ""
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, and any nonzero byte
     * restores isCheck as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(specialtyId)
        // Stores the flag as byte 1 or 0.
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpecialtyList> {
        override fun createFromParcel(parcel: Parcel): SpecialtyList {
            return SpecialtyList(parcel)
        }

        override fun newArray(size: Int): Array<SpecialtyList?> {
            return arrayOfNulls(size)
        }
    }
}
