package io.element.android.features.home.impl.datasource

/**
 * Makes the summaries shown in the room list.
 */
class RoomListRoomSummaryFactory(
    private val dateFormatter: Any?,
    private val roomLatestEventFormatter: Any?,
)
