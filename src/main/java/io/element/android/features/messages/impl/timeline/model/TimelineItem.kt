package io.element.android.features.messages.impl.timeline.model

/** An item of the timeline. */
sealed interface TimelineItem {
    /** An event of the room. */
    class Event : TimelineItem

    /** An item the timeline adds between events. */
    class Virtual : TimelineItem
}
