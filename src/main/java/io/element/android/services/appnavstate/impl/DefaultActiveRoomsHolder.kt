package io.element.android.services.appnavstate.impl

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import java.util.concurrent.CopyOnWriteArrayList

// Holds the rooms that are open, per session: a loaded joined room's flow holds its room while it lives.
class DefaultActiveRoomsHolder {
    private val rooms = CopyOnWriteArrayList<JoinedRustRoom>()

    fun add(room: JoinedRustRoom) = rooms.add(room)

    fun remove(room: JoinedRustRoom) = rooms.remove(room)

    /** The open room [roomId] of the session [sessionId], the last opened; null when it isn't open. */
    fun room(sessionId: String, roomId: String): JoinedRustRoom? = rooms.lastOrNull { it.sessionId == sessionId && it.innerRoom.id() == roomId }
}
