package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable

// Holds a signed-in session's scope around the logged-in flow.
class LoggedInAppScopeFlowNode {
    object NavTarget : Parcelable {
        @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(2)
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }
}
