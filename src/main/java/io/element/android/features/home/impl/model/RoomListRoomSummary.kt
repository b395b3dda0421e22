package io.element.android.features.home.impl.model

/** A room as the room list shows it: its id, name, the preview of its latest event, how it is shown and when its latest event came. */
data class RoomListRoomSummary(
    val id: String,
    val name: String?,
    val latestEvent: String?,
    val displayType: RoomSummaryDisplayType = RoomSummaryDisplayType.ROOM,
    val timestamp: String? = null,
)

/** How the room list shows a room. */
enum class RoomSummaryDisplayType {
    PLACEHOLDER,
    ROOM,
    INVITE,
    KNOCKED,
}
