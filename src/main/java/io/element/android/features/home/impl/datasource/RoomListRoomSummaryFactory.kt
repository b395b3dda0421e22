package io.element.android.features.home.impl.datasource

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Makes the summaries shown in the room list.
 */
class RoomListRoomSummaryFactory(
    private val dateFormatter: Any?,
    private val roomLatestEventFormatter: Any?,
) {
    /** The summary of a room: its name, the text of its latest message, invite or knock by the user's membership. */
    suspend fun create(room: Room): RoomListRoomSummary {
        val latest = ((room.latestEvent() as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.body
        val displayType = when (room.membership()) {
            Membership.INVITED -> RoomSummaryDisplayType.INVITE
            Membership.KNOCKED -> RoomSummaryDisplayType.KNOCKED
            else -> RoomSummaryDisplayType.ROOM
        }
        return RoomListRoomSummary(room.id(), room.displayName(), latest, displayType)
    }
}
