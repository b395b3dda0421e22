package io.element.android.features.home.impl.model

/** A room as the room list shows it: its id, name, the preview of its latest event and how it is shown. */
data class RoomListRoomSummary(
    val id: String,
    val name: String?,
    val latestEvent: String?,
    val displayType: RoomSummaryDisplayType = RoomSummaryDisplayType.ROOM,
)

/** How the room list shows a room. */
enum class RoomSummaryDisplayType {
    PLACEHOLDER,
    ROOM,
    INVITE,
    KNOCKED,
}
