/*
 * Declares the room-list operations: a paged entries watch and a loading-state watch, each driven
 * by a listener, and a room lookup by id.
 */
package org.gallarel.rustcomponents.sdk

public interface RoomListInterface {
    fun `entriesWithDynamicAdapters`(`pageSize`: UInt, `listener`: RoomListEntriesListener): RoomListEntriesWithDynamicAdaptersResult

    fun `loadingState`(`listener`: RoomListLoadingStateListener): RoomListLoadingStateResult

    fun `room`(`roomId`: String): Room

    companion object
}
