package io.element.android.libraries.matrix.api.room

/** A member of a room, with its membership and role, as found by a member search. */
data class RoomMember(
    @JvmField val userId: String,
    @JvmField val displayName: String?,
    val membership: RoomMembershipState = RoomMembershipState.JOIN,
    val role: Role = Role.User,
) {
    /** The member's role in the room. */
    sealed interface Role {
        data object Owner : Role
        data object User : Role
    }
}

/** A member's membership of a room. */
enum class RoomMembershipState {
    JOIN,
    INVITE,
    LEAVE,
}

/** The room's member list as far as it is loaded. */
sealed interface RoomMembersState {
    data object Unknown : RoomMembersState
    data class Ready(val roomMembers: List<RoomMember>) : RoomMembersState
}

/** The members that have joined, or none while the list is not loaded. */
fun RoomMembersState.joinedRoomMembers(): List<RoomMember> =
    (this as? RoomMembersState.Ready)?.roomMembers.orEmpty().filter { it.membership == RoomMembershipState.JOIN }
