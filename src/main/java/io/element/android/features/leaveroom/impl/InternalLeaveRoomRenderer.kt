package io.element.android.features.leaveroom.impl

/** Renders the leave room confirmations for the screens that offer leaving a room. */
class InternalLeaveRoomRenderer
