package io.element.android.libraries.matrix.api.core

import android.os.Parcel
import android.os.Parcelable

// A room named by its id or by one of its aliases.
interface RoomIdOrAlias : Parcelable {
    /** A room named by its id. */
    data class Id(val roomId: String) : RoomIdOrAlias {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(roomId)

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Id> {
                override fun createFromParcel(source: Parcel) = Id(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Id>(size)
            }
        }
    }
}
