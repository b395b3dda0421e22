package io.element.android.features.joinroom.impl

// Opens the join-room flow; the room flow node is built with it.
class DefaultJoinRoomEntryPoint
