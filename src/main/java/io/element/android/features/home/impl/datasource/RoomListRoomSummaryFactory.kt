package io.element.android.features.home.impl.datasource

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room

/**
 * Makes the summaries shown in the room list.
 */
class RoomListRoomSummaryFactory(
    private val dateFormatter: DefaultDateFormatter,
    private val roomLatestEventFormatter: DefaultRoomLatestEventFormatter,
) {
    /**
     * The summary of a room: its name, its latest message as the formatter gives it and when it came,
     * invite or knock by the user's membership.
     */
    suspend fun create(room: Room): RoomListRoomSummary {
        val latestEvent = room.latestEvent()
        val latest = roomLatestEventFormatter.format(latestEvent, room.isDirect())
        val timestamp = (latestEvent as? LatestEventValue.Remote)?.timestamp?.let { dateFormatter.format(it.toLong()) }
        val displayType = when (room.membership()) {
            Membership.INVITED -> RoomSummaryDisplayType.INVITE
            Membership.KNOCKED -> RoomSummaryDisplayType.KNOCKED
            else -> RoomSummaryDisplayType.ROOM
        }
        return RoomListRoomSummary(room.id(), room.displayName(), latest, displayType, timestamp)
    }
}
