package io.element.android.call.matrix.temporary.widget

import io.element.android.call.api.matrix.ElementCallDelayedEventAction
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room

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

    @Volatile
    var phase = Phase.IDLE
        private set
    private val delayed = ConcurrentHashMap<String, Delayed>()
    private val nextDelayId = AtomicLong(1)

    /** The room's call is subscribed: the bridge is ready. */
    fun start() {
        if (phase != Phase.STOPPED) phase = Phase.READY
    }

    suspend fun stop() {
        phase = Phase.STOPPED
    }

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
