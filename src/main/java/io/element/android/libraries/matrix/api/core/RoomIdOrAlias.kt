package io.element.android.libraries.matrix.api.core

import android.os.Parcelable

// A room named by its id or by one of its aliases.
interface RoomIdOrAlias : Parcelable
