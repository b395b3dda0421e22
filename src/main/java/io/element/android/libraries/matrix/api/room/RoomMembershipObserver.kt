package io.element.android.libraries.matrix.api.room

// Tells the session when the user's membership of a room changes; the room flow node takes it.
class RoomMembershipObserver
