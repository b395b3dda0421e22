package io.element.android.appnav.room

import android.os.Parcelable

// Where a room's flow opens; a room navigation target travels in a parcel.
interface RoomNavigationTarget : Parcelable
