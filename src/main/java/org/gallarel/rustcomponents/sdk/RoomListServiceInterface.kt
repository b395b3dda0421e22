/*
 * Declares the room list service: suspend calls for the full room list and for room subscriptions,
 * and synchronous removal, room lookup, and state and sync-indicator watches that each return a
 * TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

public interface RoomListServiceInterface {
    suspend fun `allRooms`(): RoomList

    suspend fun `resetAndAddRoomSubscriptions`(`roomIds`: List<String>)

    suspend fun `setRoomSubscriptions`(`roomIds`: List<String>)

    fun `removeRoomSubscriptions`(`roomIds`: List<String>)

    fun `room`(`roomId`: kotlin.String): Room

    fun `state`(`listener`: RoomListServiceStateListener): TaskHandle

    fun `syncIndicator`(`delayBeforeShowingInMs`: kotlin.UInt, `delayBeforeHidingInMs`: kotlin.UInt, `listener`: RoomListServiceSyncIndicatorListener): TaskHandle

    companion object
}
