/*
 * Wraps a Rust SDK Room for a call, exposing room state as flows and sending events either through
 * the room or through a WidgetMatrixBridge. Both public flows come from one cold callbackFlow of
 * RoomInfo updates, so each collector registers its own listener. Redactions, state events and
 * sticky events call the room on the io dispatcher and return any thrown exception as a failed
 * Result. close() stops the bridge, runs onClose, then closes the room.
 */
package io.element.android.call.matrix

import io.element.android.call.api.ElementCallDispatchers
import io.element.android.call.api.matrix.ElementCallDelayedEventAction
import io.element.android.call.matrix.temporary.widget.WidgetMatrixBridge
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import uniffi.matrix_sdk_base.EncryptionState

class SdkElementCallMatrixRoom(
    val roomId: String,
    val room: Room,
    val bridge: WidgetMatrixBridge,
    val dispatchers: ElementCallDispatchers,
    val onClose: () -> Unit,
) {
    /**
     * Emits true only while the room reports ENCRYPTED, with repeated values collapsed.
     */
    val isEncrypted: Flow<Boolean>

    val joinedMemberIds: Flow<List<String>>

    init {
        val roomInfoUpdates =
            callbackFlow {
                val listenerHandle =
                    room.subscribeToRoomInfoUpdates(
                        object : RoomInfoListener {
                            override fun call(roomInfo: RoomInfo) {
                                // trySend does not suspend, so the SDK callback returns without
                                // waiting for a collector.
                                trySend(roomInfo)
                            }
                        },
                    )
                // Keeps the flow open until collection stops, then cancels the SDK subscription.
                awaitClose { listenerHandle.cancel() }
            }.flowOn(dispatchers.io)

        isEncrypted =
            roomInfoUpdates
                .map {
                    when (it.encryptionState) {
                        EncryptionState.ENCRYPTED -> true
                        EncryptionState.NOT_ENCRYPTED -> false
                        // An unknown state counts as not encrypted, so updates ENCRYPTED, UNKNOWN,
                        // ENCRYPTED emit true, false, true.
                        EncryptionState.UNKNOWN -> false
                    }
                }.distinctUntilChanged()

        // Reload the member list only when the joined member count changes
        joinedMemberIds =
            roomInfoUpdates
                .map { it.joinedMembersCount }
                .distinctUntilChanged()
                .map {
                    // A failed member load becomes null, which filterNotNull drops, so collectors
                    // keep the previous list.
                    runCatching {
                        // Reads every member in one chunk sized by len(), and use closes the
                        // iterator afterwards. For example, counts 3, 3, 4 trigger two loads, and
                        // an unchanged id list is not emitted again.
                        room.members().use { iterator ->
                            iterator
                                .nextChunk(iterator.len())
                                .orEmpty()
                                .filter { member -> member.membership == MembershipState.Join }
                                .map { member -> member.userId }
                        }
                    }.getOrNull()
                }.filterNotNull()
                .distinctUntilChanged()
    }

    suspend fun close() {
        bridge.stop()
        onClose()
        // The room is closed last, after the bridge has stopped and onClose has run.
        room.close()
    }

    suspend fun redactEvent(
        eventId: String,
        reason: String?,
    ): Result<Unit> =
        withContext(dispatchers.io) {
            runCatching { room.redact(eventId, reason) }
        }

    /**
     * Unlike redactEvent and sendStateEvent, this method and the delayed-event methods return
     * whatever the bridge returns and do not switch dispatcher.
     */
    suspend fun sendRoomEvent(
        type: String,
        content: String,
    ) = bridge.sendRoomEvent(type, content)

    suspend fun sendStateEvent(
        type: String,
        stateKey: String,
        content: String,
    ): Result<Unit> =
        withContext(dispatchers.io) {
            // Discarding the raw call's return value makes the result Result<Unit>.
            runCatching { room.sendStateEventRaw(type, stateKey, content); Unit }
        }

    suspend fun sendDelayedEvent(
        type: String,
        stateKey: String,
        content: String,
        millisecondsToDelay: ULong,
    ) = bridge.sendDelayedEvent(type, stateKey, content, millisecondsToDelay)

    suspend fun updateDelayedEvent(
        delayedEventId: String,
        action: ElementCallDelayedEventAction,
    ) = bridge.updateDelayedEvent(delayedEventId, action)

    /**
     * eventType and content are passed to sendStickyRaw in the reverse of this method's parameter order.
     */
    suspend fun sendStickyEvent(
        content: String,
        eventType: String,
        stickyDurationMs: ULong,
    ): Result<String> =
        withContext(dispatchers.io) {
            // The Result holds the string returned by sendStickyRaw, or the exception it threw.
            runCatching {
                room.sendStickyRaw(eventType, content, stickyDurationMs)
            }
        }
}
