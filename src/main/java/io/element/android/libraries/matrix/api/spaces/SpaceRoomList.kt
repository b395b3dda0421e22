package io.element.android.libraries.matrix.api.spaces

/** The rooms of one space; the space node is given one. */
interface SpaceRoomList {
    /** The names of the space's rooms (their ids where a room has no name). */
    fun roomNames(): List<String>
}
