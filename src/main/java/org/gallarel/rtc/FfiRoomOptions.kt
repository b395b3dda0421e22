package org.gallarel.rtc

/**
 * Options of a room: the state event type its call memberships use.
 */
data class FfiRoomOptions(
    var `memberEventType`: String,
) {
    companion object
}
