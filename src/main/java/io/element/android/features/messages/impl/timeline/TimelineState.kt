package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.core.UserId

/** What the timeline view draws: which event renderer to use, in which room. */
data class TimelineState(val useNewTimelineEventRenderer: Boolean, val timelineRoomInfo: TimelineRoomInfo)

/** The room a timeline belongs to, as its items need it. */
data class TimelineRoomInfo(val currentUserId: UserId)
