/*
 * Turns the SDK's room list into a flow of room snapshots. Each collection keeps its own list,
 * applies each batch of SDK updates in order and sends a copy. It sets the SDK's dynamic filter
 * and stops the SDK stream when collection ends. room looks up a single room by id.
 */
package io.element.android.libraries.matrix.impl.roomlist

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate
import org.gallarel.rustcomponents.sdk.RoomListService

// The session's list of rooms, over the SDK's room list service.
class RustRoomListService(private val inner: RoomListService) {
    /** The rooms that the user has not left, [pageSize] of them, kept up to date as the SDK updates the list. */
    fun allRooms(pageSize: Int): Flow<List<Room>> = callbackFlow {
        // Local to one collection, so two collectors each build their own copy.
        val rooms = mutableListOf<Room>()
        // The listener is registered first, and the filter is then set on the controller returned
        // with the stream.
        val result = inner.allRooms().entriesWithDynamicAdapters(
            pageSize.toUInt(),
            object : RoomListEntriesListener {
                override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                    for (update in roomEntriesUpdate) {
                        // Truncate keeps the first length rooms: with five rooms and length 2,
                        // indices 2 to 4 are cleared. PopFront and PopBack on an empty list do
                        // nothing.
                        when (update) {
                            is RoomListEntriesUpdate.Reset -> rooms.clear().also { rooms += update.values }
                            is RoomListEntriesUpdate.Append -> rooms += update.values
                            RoomListEntriesUpdate.Clear -> rooms.clear()
                            is RoomListEntriesUpdate.PushFront -> rooms.add(0, update.value)
                            is RoomListEntriesUpdate.PushBack -> rooms += update.value
                            RoomListEntriesUpdate.PopFront -> rooms.removeFirstOrNull()
                            RoomListEntriesUpdate.PopBack -> rooms.removeLastOrNull()
                            is RoomListEntriesUpdate.Insert -> rooms.add(update.index.toInt(), update.value)
                            is RoomListEntriesUpdate.Set -> rooms[update.index.toInt()] = update.value
                            is RoomListEntriesUpdate.Remove -> rooms.removeAt(update.index.toInt())
                            is RoomListEntriesUpdate.Truncate -> rooms.subList(update.length.toInt(), rooms.size).clear()
                        }
                    }
                    // One copy is sent per batch, not per update, so a collector never sees a
                    // half-applied batch. trySend does not suspend inside the SDK callback.
                    trySend(rooms.toList())
                }
            },
        )
        // Only rooms the user has not left pass this filter from here on.
        result.controller.setFilter(RoomListEntriesDynamicFilterKind.NonLeft)
        // Cancels the SDK's entries stream when the collector stops, so no updates arrive for a
        // closed flow.
        awaitClose { result.entriesStream.cancel() }
    }

    /** A room of the session by its id. */
    fun room(roomId: String): Room = inner.room(roomId)
}
