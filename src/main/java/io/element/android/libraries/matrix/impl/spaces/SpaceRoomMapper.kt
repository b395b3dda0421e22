package io.element.android.libraries.matrix.impl.spaces

/** Maps the SDK's space rooms. */
class SpaceRoomMapper
