/*
 * Chooses between loading all rooms and loading only one room, given by its id.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomLoadSettings {
    object All : RoomLoadSettings()
    data class One(val `roomId`: String) : RoomLoadSettings()

    companion object
}
