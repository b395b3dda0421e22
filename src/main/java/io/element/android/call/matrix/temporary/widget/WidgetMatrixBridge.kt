package io.element.android.call.matrix.temporary.widget

import io.element.android.call.api.matrix.ElementCallDelayedEventAction
import io.element.android.libraries.matrix.impl.sync.RustSyncServiceSpecialMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomStateEvent
import org.gallarel.rustcomponents.sdk.RoomStateEventsListener
import uniffi.ruma_events.StateEventType

/**
 * Bridge between the Element Call widget and the Matrix client.
 * Room events go to [room]; a delayed state event is sent by [scope] once its delay has passed,
 * unless it is cancelled first, and a restart starts its delay again.
 */
class WidgetMatrixBridge(private val room: Room, private val scope: CoroutineScope) {
    /** Internal lifecycle. */
    enum class Phase {
        IDLE,
        NEGOTIATING,
        READY,
        STOPPED,
    }

    private class Delayed(val type: String, val stateKey: String, val content: String, val delayMs: ULong) {
        var job: Job? = null
    }

    private val phases = MutableStateFlow(Phase.IDLE)
    val phase get() = phases.value
    private val delayed = ConcurrentHashMap<String, Delayed>()
    private val nextDelayId = AtomicLong(1)

    /** The room's call is subscribed: the bridge is ready. */
    fun start() {
        if (phase != Phase.STOPPED) phases.value = Phase.READY
    }

    suspend fun stop() {
        phases.value = Phase.STOPPED
    }

    /**
     * The room's state events of [types], by type, while the bridge is ready: each change of one
     * of them gives the whole map again. Types the SDK has no state event type for are left out.
     */
    @Suppress("UNCHECKED_CAST")
    fun stateEvents(types: List<String>): Flow<Map<String, List<RoomStateEvent>>> {
        val byType = combine(types.mapNotNull { type -> sdkStateEventType(type)?.let { stateEventsOf(type, it) } }) { it.toMap() }
        val ready = combine(byType, phases.map { it == Phase.READY }) { events, isReady -> WidgetMatrixBridgeStateEventsLambda(0).invoke(events, isReady) }
        return WidgetMatrixBridgeStateEventsFlow(RustSyncServiceSpecialMap(ready), 0) as Flow<Map<String, List<RoomStateEvent>>>
    }

    // The current state events of a type, then all of them again on each change.
    private fun stateEventsOf(type: String, sdkType: StateEventType) = callbackFlow {
        val handle = room.subscribeToStateEvents(sdkType, object : RoomStateEventsListener {
            override fun onUpdate(events: List<RoomStateEvent>) {
                trySend(type to events)
            }
        })
        send(type to room.stateEvents(sdkType))
        awaitClose { handle.cancel() }
    }

    // The call's member state type (MatrixRtcEventTypes); a custom type needs a string held by the SDK.
    private fun sdkStateEventType(type: String): StateEventType? = if (type == "m.call.member") StateEventType.CallMember else null

    suspend fun sendStateEvent(type: String, stateKey: String, content: String): Result<String> =
        runCatching {
            check(phase != Phase.STOPPED) { "bridge stopped" }
            room.sendStateEventRaw(type, stateKey, content)
        }

    suspend fun sendRoomEvent(type: String, content: String): Result<String> =
        runCatching {
            check(phase != Phase.STOPPED) { "bridge stopped" }
            room.sendRaw(type, content)
        }

    suspend fun sendDelayedEvent(type: String, stateKey: String, content: String, delayMs: ULong): Result<String> =
        runCatching {
            check(phase != Phase.STOPPED) { "bridge stopped" }
            val id = "delayed${nextDelayId.getAndIncrement()}"
            Delayed(type, stateKey, content, delayMs).also { delayed[id] = it; schedule(id, it) }
            id
        }

    suspend fun updateDelayedEvent(delayId: String, action: ElementCallDelayedEventAction): Result<Unit> =
        runCatching {
            val event = requireNotNull(delayed[delayId]) { "no delayed event $delayId" }
            event.job?.cancel()
            when (action) {
                ElementCallDelayedEventAction.CANCEL -> delayed.remove(delayId)
                ElementCallDelayedEventAction.RESTART -> schedule(delayId, event)
            }
        }

    private fun schedule(id: String, event: Delayed) {
        event.job = scope.launch {
            delay(event.delayMs.toLong())
            if (delayed.remove(id, event)) room.sendStateEventRaw(event.type, event.stateKey, event.content)
        }
    }

    /**
     * Empty companion lets extensions be declared on WidgetMatrixBridge.Companion.
     */
    companion object
}
