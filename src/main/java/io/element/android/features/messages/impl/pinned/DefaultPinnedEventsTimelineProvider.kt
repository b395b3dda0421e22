package io.element.android.features.messages.impl.pinned

/** Provides the timeline of a room's pinned events. */
class DefaultPinnedEventsTimelineProvider
