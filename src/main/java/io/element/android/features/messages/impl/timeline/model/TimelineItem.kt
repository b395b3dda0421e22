package io.element.android.features.messages.impl.timeline.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** An item of the timeline. */
sealed interface TimelineItem {
    /** An event of the room: its id, who sent it, its text (null once redacted), its content as the server gave it (a message's msgtype, a location's geo_uri), and when it was sent; whether its send failed. */
    @Serializable
    class Event(val id: String, val senderId: String, val senderName: String?, val body: String?, val isMine: Boolean, val content: JsonObject? = null, val timestamp: Long = 0, val sendFailed: Boolean = false) : TimelineItem

    /** An item the timeline adds between events. */
    class Virtual : TimelineItem
}
