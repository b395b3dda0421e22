package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.NewEventState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.UserId

/**
 * What the timeline view draws: which event renderer to use, in which room, the room's items (newest
 * last), whether the newest arrived just now and from whom, how to load older items and how to retry the failed sends.
 */
data class TimelineState(
    val useNewTimelineEventRenderer: Boolean,
    val timelineRoomInfo: TimelineRoomInfo,
    val timelineItems: List<TimelineItem> = emptyList(),
    val newEventState: NewEventState = NewEventState.None,
    val paginateBackwards: () -> Unit = {},
    val retrySends: () -> Unit = {},
)

/** The room a timeline belongs to, as its items need it. */
data class TimelineRoomInfo(val currentUserId: UserId)
