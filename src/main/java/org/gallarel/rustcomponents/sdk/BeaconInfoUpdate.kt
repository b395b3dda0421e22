/*
 * Tells, for an event in a room, whether its beacon is live.
 */
package org.gallarel.rustcomponents.sdk

data class BeaconInfoUpdate(
    var `roomId`: String,
    var `eventId`: String,
    var `live`: Boolean,
) {
    companion object
}
