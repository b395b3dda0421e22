package io.element.android.features.home.impl.model

/** A room as the room list shows it: its id and the preview of its latest event. */
data class RoomListRoomSummary(val id: String, val latestEvent: String?)
