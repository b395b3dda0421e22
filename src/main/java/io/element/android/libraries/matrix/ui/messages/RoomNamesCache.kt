package io.element.android.libraries.matrix.ui.messages

// Keeps the names of the session's rooms for the timeline.
class RoomNamesCache
