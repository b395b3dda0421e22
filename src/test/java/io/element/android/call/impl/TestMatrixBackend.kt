/*
 * Implements MatrixBackend with fixed answers so the RTC bindings can run in tests. The own user
 * and device are constants, and every send returns a new event id. Delayed-event updates and
 * redactions return Unit, and subscriptions deliver nothing and cancel as no-ops. To-device
 * messages report delivery to each recipient, and relations and transports are empty. Nothing sent
 * is kept, so tests can observe this backend only through what it returns.
 */
package io.element.android.call.impl

import java.util.concurrent.atomic.AtomicInteger
import org.gallarel.rtc.BackendSubscription
import org.gallarel.rtc.FfiEventIn
import org.gallarel.rtc.FfiOpenIdToken
import org.gallarel.rtc.FfiRoomSubjects
import org.gallarel.rtc.FfiToDeviceDelivery
import org.gallarel.rtc.FfiToDeviceRecipient
import org.gallarel.rtc.MatrixBackend
import org.gallarel.rtc.RoomSink
import org.gallarel.rtc.ToDeviceSink

/** The homeserver side of the RTC bindings in tests: every event is accepted. */
class TestMatrixBackend : MatrixBackend {
    /**
     * Shared by every sending method and atomic, so concurrent sends still get distinct ids.
     */
    private val ids = AtomicInteger()

    /**
     * Yields $e1, $e2 and so on; the backslash keeps the dollar sign out of string templates.
     */
    private fun id() = "\$e${ids.incrementAndGet()}"
    override fun ownUserId() = "@alice:example.org"
    override fun ownDeviceId() = "ALICE"
    override suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong) = id()
    override suspend fun sendDelayedEvent(roomId: String, eventType: String, stateKey: String?, contentJson: String, delayMs: ULong) = id()
    override suspend fun restartDelayedEvent(roomId: String, delayId: String) = Unit
    override suspend fun cancelDelayedEvent(roomId: String, delayId: String) = Unit
    override suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String) =
        recipients.map { FfiToDeviceDelivery(it.userId, it.deviceId, true) }
    override suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String) = id()
    override suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String) = id()
    override suspend fun redactEvent(roomId: String, eventId: String, reason: String?) = Unit
    override fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: RoomSink): BackendSubscription =
        object : BackendSubscription { override fun cancel() = Unit }
    override fun subscribeToDevice(eventTypes: List<String>, sink: ToDeviceSink) = object : BackendSubscription { override fun cancel() = Unit }
    override suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String) = emptyList<FfiEventIn>()
    override suspend fun openidToken() = FfiOpenIdToken("token", "Bearer", "example.org", 3600uL)
    override suspend fun rtcTransports() = "[]"
}
