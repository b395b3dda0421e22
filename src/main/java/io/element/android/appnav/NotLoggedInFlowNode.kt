package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable

// The flow shown while no session is signed in.
class NotLoggedInFlowNode {
    sealed interface NavTarget : Parcelable {
        object Root : NavTarget {
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(16)
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }
    }
}
