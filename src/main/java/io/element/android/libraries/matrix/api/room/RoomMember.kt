package io.element.android.libraries.matrix.api.room

// A member of a room, as found by a member search.
data class RoomMember(@JvmField val userId: String, @JvmField val displayName: String?)
