package io.element.android.features.roomdirectory.api

import android.os.Parcelable

// A room as the room directory lists it.
interface RoomDescription : Parcelable
