package io.element.android.libraries.matrix.api.spaces

/** The rooms of one space; the space node is given one. */
interface SpaceRoomList {
    /** The space's rooms, in its order: each room's id to its name (its id where the room has no name). */
    fun rooms(): Map<String, String>
}
