/*
 * Power levels for a room's actions and defaults. Each one is optional, so a field can be left
 * null.
 */
package uniffi.matrix_sdk

data class RoomPowerLevelChanges(
    var `ban`: Long?,
    var `invite`: Long?,
    var `kick`: Long?,
    var `redact`: Long?,
    var `eventsDefault`: Long?,
    var `stateDefault`: Long?,
    var `usersDefault`: Long?,
    var `roomName`: Long?,
    var `roomAvatar`: Long?,
    var `roomTopic`: Long?,
    var `spaceChild`: Long?,
    var `beacon`: Long?,
    var `beaconInfo`: Long?,
) {
    companion object
}
