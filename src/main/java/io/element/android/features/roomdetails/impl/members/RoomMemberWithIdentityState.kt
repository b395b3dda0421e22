package io.element.android.features.roomdetails.impl.members

import io.element.android.libraries.matrix.api.room.RoomMember

// A room member of the member list.
data class RoomMemberWithIdentityState(@JvmField val roomMember: RoomMember)
