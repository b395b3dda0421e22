package io.element.android.features.roomdetailsedit.impl

/** Opens the room details editor; the space settings flow is given one. */
class DefaultRoomDetailsEditEntryPoint
