package io.element.android.features.messages.impl.timeline.model

/** An item of the timeline. */
sealed interface TimelineItem {
    /** An event of the room: its id, who sent it, and its text (null once redacted). */
    class Event(val id: String, val senderId: String, val senderName: String?, val body: String?, val isMine: Boolean, val sendFailed: Boolean = false) : TimelineItem

    /** An item the timeline adds between events. */
    class Virtual : TimelineItem
}
