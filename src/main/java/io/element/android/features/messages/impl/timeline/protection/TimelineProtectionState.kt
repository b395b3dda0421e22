package io.element.android.features.messages.impl.timeline.protection

/** Whether the timeline hides media until the user asks to see it. */
class TimelineProtectionState
