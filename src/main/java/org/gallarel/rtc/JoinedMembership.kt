package org.gallarel.rtc

/**
 * A member that has joined a slot.
 */
data class JoinedMembership(
    var `memberId`: String,
    var `userId`: String,
    var `deviceId`: String?,
    var `application`: String,
) {
    companion object
}
