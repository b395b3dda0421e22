/*
 * Defines the room history visibility options as four fixed singletons plus Custom, which holds
 * any other value as a string.
 */
package org.gallarel.rustcomponents.sdk

/**
 * The history visibility for the room.
 */
sealed class RoomHistoryVisibility {
    object Shared : RoomHistoryVisibility()

    object Invited : RoomHistoryVisibility()

    object Joined : RoomHistoryVisibility()

    object WorldReadable : RoomHistoryVisibility()

    data class Custom(
        val value: String,
    ) : RoomHistoryVisibility() {
        companion object
    }

    companion object
}
