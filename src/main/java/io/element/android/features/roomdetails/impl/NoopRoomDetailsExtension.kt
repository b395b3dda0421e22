package io.element.android.features.roomdetails.impl

/** The room details extension that adds nothing to the room details screen. */
class NoopRoomDetailsExtension
