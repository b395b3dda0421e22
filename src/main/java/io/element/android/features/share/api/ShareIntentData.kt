package io.element.android.features.share.api

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

// What another app shared with this one.
interface ShareIntentData : Parcelable {
    /** The share intent (ACTION_SEND or ACTION_SEND_MULTIPLE) as the app received it. */
    data class FromIntent(val intent: Intent) : ShareIntentData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(intent, flags)

        companion object CREATOR : Parcelable.Creator<FromIntent> {
            override fun createFromParcel(source: Parcel) = FromIntent(source.readParcelable(Intent::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<FromIntent>(size)
        }
    }
}
