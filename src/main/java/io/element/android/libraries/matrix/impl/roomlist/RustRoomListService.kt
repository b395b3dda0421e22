package io.element.android.libraries.matrix.impl.roomlist

// The session's list of rooms.
class RustRoomListService
