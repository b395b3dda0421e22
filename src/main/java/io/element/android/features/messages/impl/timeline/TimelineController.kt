package io.element.android.features.messages.impl.timeline

/** The controller of a room's timeline, handed to the messages flow. */
class TimelineController
