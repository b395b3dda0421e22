package io.element.android.call.matrix

import io.element.android.call.api.ElementCallDispatchers
import io.element.android.call.api.matrix.ElementCallDelayedEventAction
import io.element.android.call.matrix.temporary.widget.WidgetMatrixBridge
import io.element.android.libraries.matrix.impl.RustMatrixClient
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rtc.BackendSubscription
import org.gallarel.rtc.FfiEventIn
import org.gallarel.rtc.FfiOpenIdToken
import org.gallarel.rtc.FfiRoomSubjects
import org.gallarel.rtc.FfiToDeviceDelivery
import org.gallarel.rtc.FfiToDeviceRecipient
import org.gallarel.rtc.MatrixBackend
import org.gallarel.rtc.RoomSink
import org.gallarel.rtc.ToDeviceSink

/**
 * The app's side of the RTC bindings: the Matrix operations of a call, through the SDK client of
 * the session that [client] gives. Each room is reached through the call room adapter
 * ([SdkElementCallMatrixRoom] over a [WidgetMatrixBridge]); Matrix API failures reach the
 * bindings as [io.element.android.call.api.matrix.ElementCallMatrixException] (mapSdkFailure).
 */
class SdkMatrixBackend(
    private val client: () -> RustMatrixClient,
    private val scope: CoroutineScope,
    private val dispatchers: ElementCallDispatchers,
) : MatrixBackend {
    private val rooms = ConcurrentHashMap<String, SdkElementCallMatrixRoom>()

    private fun room(roomId: String): SdkElementCallMatrixRoom = rooms.getOrPut(roomId) {
        val room = client().roomListService.room(roomId)
        SdkElementCallMatrixRoom(roomId, room, WidgetMatrixBridge(room, scope), dispatchers) { rooms.remove(roomId) }
    }

    private fun <T> Result<T>.orThrow(): T = getOrElse { throw SdkResults.mapped(it) }

    override fun ownUserId(): String = client().sessionId

    override fun ownDeviceId(): String = client().innerClient.session().deviceId

    override suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong): String =
        room(roomId).sendStickyEvent(contentJson, eventType, durationMs).orThrow()

    override suspend fun sendDelayedEvent(roomId: String, eventType: String, stateKey: String?, contentJson: String, delayMs: ULong): String =
        room(roomId).sendDelayedEvent(eventType, stateKey ?: "", contentJson, delayMs).orThrow()

    override suspend fun restartDelayedEvent(roomId: String, delayId: String) =
        room(roomId).updateDelayedEvent(delayId, ElementCallDelayedEventAction.RESTART).orThrow()

    override suspend fun cancelDelayedEvent(roomId: String, delayId: String) =
        room(roomId).updateDelayedEvent(delayId, ElementCallDelayedEventAction.CANCEL).orThrow()

    // The SDK client sends no to-device messages: none is delivered.
    override suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String): List<FfiToDeviceDelivery> =
        recipients.map { FfiToDeviceDelivery(it.userId, it.deviceId, false) }

    override suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String =
        room(roomId).bridge.sendStateEvent(eventType, stateKey, contentJson).orThrow()

    override suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String): String =
        room(roomId).sendRoomEvent(eventType, contentJson).orThrow()

    override suspend fun redactEvent(roomId: String, eventId: String, reason: String?) =
        room(roomId).redactEvent(eventId, reason).orThrow()

    /**
     * Hands the room's encryption, joined members and state events of the subjects' types (through the
     * bridge) to [sink] until the subscription is cancelled; cancelling closes the room.
     */
    override fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: RoomSink): BackendSubscription {
        val room = room(roomId)
        room.bridge.start()
        val job = scope.launch {
            launch { room.isEncrypted.collect(sink::onEncryption) }
            launch { room.joinedMemberIds.collect(sink::onJoinedMembers) }
            launch {
                room.bridge.stateEvents(subjects.stateEventTypes).collect { byType ->
                    byType.forEach { (type, events) ->
                        sink.onStateEvents(type, events.map { FfiEventIn(it.eventId, it.eventType, it.sender, it.stateKey, it.content, it.originServerTs, null) })
                    }
                }
            }
        }
        return object : BackendSubscription {
            override fun cancel() {
                job.cancel()
                scope.launch { room.close() }
            }
        }
    }

    override fun subscribeToDevice(eventTypes: List<String>, sink: ToDeviceSink): BackendSubscription =
        object : BackendSubscription { override fun cancel() = Unit }

    override suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String): List<FfiEventIn> = emptyList()

    // No RTC transport is advertised, so the bindings never ask for an OpenID token.
    override suspend fun openidToken(): FfiOpenIdToken = throw UnsupportedOperationException("no OpenID token without an RTC transport")

    override suspend fun rtcTransports(): String = ""
}
