package io.element.android.libraries.matrix.api.room

/** What is known of a room: its id and its name, if it has one. */
data class RoomInfo(val id: String, val name: String?)
