package io.element.android.libraries.matrix.api.spaces

/** The rooms of one space; the space node is given one. */
interface SpaceRoomList
