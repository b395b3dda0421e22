package io.element.android.libraries.eventformatter.impl

// Formats a room's latest event for the room list.
class DefaultRoomLatestEventFormatter
