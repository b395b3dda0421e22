package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.UserId

/** A member of a room: their user id and the name they show in it, if any. */
data class RoomMember(val userId: UserId, val displayName: String?)
