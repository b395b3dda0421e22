package io.element.android.features.space.impl.root

/**
 * What the space screen shows: the space's [rooms] (id to name), whether the user is only invited to it, and
 * whether its rooms are being managed, with the rooms picked there. [eventSink] takes the screen's [SpaceEvents].
 */
data class SpaceState(
    val isManageMode: Boolean,
    val isInvited: Boolean,
    val rooms: Map<String, String>,
    val selectedRoomIds: Set<String>,
    val eventSink: (SpaceEvents) -> Unit,
)

/** What the space screen asks of its presenter. */
sealed interface SpaceEvents {
    /** A room's row was clicked: outside manage mode it is the room to open, in manage mode it is picked or unpicked. */
    data class PickRoom(val roomId: String) : SpaceEvents

    /** Manage mode's action: the picked rooms leave the space. */
    data object RemovePickedRooms : SpaceEvents
}
