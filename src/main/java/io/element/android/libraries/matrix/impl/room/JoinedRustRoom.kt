package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.room.BaseRoom
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.SendHandle
import java.util.concurrent.CopyOnWriteArrayList
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineListener

/** A room the session has joined, through the SDK. */
class JoinedRustRoom(val innerRoom: Room, val sessionId: String) : BaseRoom {
    private var liveTimeline: Timeline? = null

    /** The handles of the sends made to this room, which a retry of its failed sends resends. */
    val sendHandles = CopyOnWriteArrayList<SendHandle>()

    private suspend fun timeline(): Timeline = liveTimeline ?: innerRoom.timeline().also { liveTimeline = it }

    /** The room's live timeline, oldest item first, kept up to date as the SDK updates it. */
    fun timelineItems(): Flow<List<EventTimelineItem>> = callbackFlow {
        val handle = timeline().addListener(object : TimelineListener {
            override fun onUpdate(items: List<EventTimelineItem>) {
                trySend(items)
            }
        })
        awaitClose { handle.cancel() }
    }

    /** Asks the SDK for older events of the timeline. */
    suspend fun paginateBackwards(count: Int) = timeline().paginateBackwards(count.toUShort())
}
