package io.element.android.libraries.eventformatter.impl

import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.TimelineItemContent

// Formats a room's latest event for the room list.
class DefaultRoomLatestEventFormatter {
    /** A message's text, after its sender where the room is not a direct chat; nothing for other events. */
    fun format(latestEvent: LatestEventValue, isDmRoom: Boolean): String? {
        val body = ((latestEvent as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.body ?: return null
        return if (isDmRoom) body else "${latestEvent.sender}: $body"
    }
}
