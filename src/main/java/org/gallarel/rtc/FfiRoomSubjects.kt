package org.gallarel.rtc

/**
 * What a room subscription delivers: state events and timeline events of these types.
 */
data class FfiRoomSubjects(
    var `stateEventTypes`: List<String>,
    var `timelineEventTypes`: List<String>,
) {
    companion object
}
