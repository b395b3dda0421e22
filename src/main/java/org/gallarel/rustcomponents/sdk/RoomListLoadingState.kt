/*
 * Loading state of a room list: not loaded, or loaded with an optional maximum.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListLoadingState {
    object NotLoaded : RoomListLoadingState()
    data class Loaded(val `maximumNumberOfRooms`: UInt?) : RoomListLoadingState()

    companion object
}
