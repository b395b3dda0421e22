package org.gallarel.rtc

import io.element.android.tests.WAIT_SECONDS
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtcBindingsTest {
    private class Backend : MatrixBackend {
        val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
        var sink: RoomSink? = null
        var failStateEvents = false
        private val ids = AtomicInteger()

        private fun record(what: String) = "\$e${ids.incrementAndGet()}".also { sent += "$what -> $it" }

        override fun ownUserId() = "@alice:example.org"
        override fun ownDeviceId() = "ALICE"
        override suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong) = record("sticky $eventType $contentJson")
        override suspend fun sendDelayedEvent(roomId: String, eventType: String, stateKey: String?, contentJson: String, delayMs: ULong) = record("delayed $eventType $stateKey $delayMs")
        override suspend fun restartDelayedEvent(roomId: String, delayId: String) { sent += "restart $delayId" }
        override suspend fun cancelDelayedEvent(roomId: String, delayId: String) { sent += "cancel $delayId" }
        override suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String) =
            recipients.map { FfiToDeviceDelivery(it.userId, it.deviceId, true) }
        override suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String {
            if (failStateEvents) throw FfiBackendException.Failed("M_FORBIDDEN", 403u, "not allowed")
            return record("state $eventType $stateKey $contentJson")
        }
        override suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String) = record("room $eventType $contentJson")
        override suspend fun redactEvent(roomId: String, eventId: String, reason: String?) { sent += "redact $eventId" }
        override fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: RoomSink): BackendSubscription {
            this.sink = sink
            return object : BackendSubscription { override fun cancel() { sent += "cancelled $roomId" } }
        }
        override fun subscribeToDevice(eventTypes: List<String>, sink: ToDeviceSink) = object : BackendSubscription { override fun cancel() = Unit }
        override suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String) = emptyList<FfiEventIn>()
        override suspend fun openidToken() = FfiOpenIdToken("token", "Bearer", "example.org", 3600uL)
        override suspend fun rtcTransports() = "[]"
    }

    private val backend = Backend()

    private fun params(kind: FfiCallKind = FfiCallKind.Group, slot: String? = null) =
        FfiJoinSessionParams(slot, FfiJoinTransport.ReceiveOnly, kind, 10_000uL, null, encryptionConfig = null)

    private fun join(params: FfiJoinSessionParams = params()) = runBlocking {
        RtcClient(backend).room("!room:example.org", FfiRoomOptions("m.rtc.member")).joinCall(params)
    }

    private fun <T> run(block: suspend CoroutineScope.() -> T) = runBlocking { block() }

    /** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
    private suspend fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = try {
        withTimeout(WAIT_SECONDS * 1000, block)
    } catch (e: TimeoutCancellationException) {
        throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
    }

    @Test
    fun directCallRingsThenConnectsWhenTheCalleeJoins() = run {
        val call = join(params(FfiCallKind.Direct("@bob:example.org")))
        val statuses = call.subscribeStatus()
        val calling = within("the direct call reports calling bob") { statuses.next() } as FfiCallStatus.Calling
        assertEquals("@bob:example.org", calling.callee)
        assertTrue(backend.sent.any { it.startsWith("room m.rtc.notification") && "@bob:example.org" in it })

        val content = """{"slot_id":"m.call#","device_id":"BOB","application":"m.call"}"""
        backend.sink!!.onStateEvents("m.rtc.member", listOf(FfiEventIn("\$bob", "m.rtc.member", "@bob:example.org", "_@bob:example.org_BOB", content, 1uL, null)))

        assertTrue(within("bob's membership reports the call connected") { statuses.next() } is FfiCallStatus.Connected)
        assertEquals(2uL, call.memberCount())
    }

    @Test
    fun raisedHandIsListedUntilLoweredAndRedacted() = run {
        val call = join()
        call.raiseHand()
        val hand = call.raisedHands().single()
        assertEquals(call.memberId(), hand.memberId)
        assertTrue(backend.sent.any { it.startsWith("room m.reaction") && it.endsWith(hand.reactionEventId) })

        call.lowerHand()
        assertTrue(call.raisedHands().isEmpty())
        assertTrue("redact ${hand.reactionEventId}" in backend.sent)
    }

    @Test
    fun membershipAndReactionsReachTheBackend() = run {
        val call = join()
        val memberId = call.memberId()
        val membership = backend.sent.single { it.startsWith("state m.rtc.member $memberId") }
        assertTrue("\"slot_id\":\"m.call#\"" in membership)
        assertTrue(membership.endsWith(call.membershipEventId()))
        assertTrue(backend.sent.any { it.startsWith("delayed m.rtc.member $memberId 10000") })

        val eventId = call.sendReaction("\uD83D\uDC4D", "thumbs up")
        assertTrue(backend.sent.single { it.startsWith("room m.rtc.reaction") }.endsWith(eventId))
        // A second reaction inside the cooldown is refused by the native side.
        assertTrue(runCatching { call.sendReaction("\uD83D\uDC4D", "thumbs up") }.exceptionOrNull() is MatrixRtcFfiException.Reaction)
    }

    @Test
    fun leaveEndsTheCallAndWaitForEndReturns() = run {
        val call = join()
        val end = async { call.waitForEnd() }
        call.leave(FfiLeaveSessionParams(FfiLeaveReason.USER_HANGUP))

        assertEquals(FfiLeaveReason.USER_HANGUP, within("leaving ends the call's wait for its end") { end.await() })
        assertEquals(FfiCallStatus.Ended(FfiCallEnd.Left), call.status())
        assertFalse(call.isLive())
        val delayed = backend.sent.single { it.startsWith("delayed") }.substringAfter("-> ")
        assertTrue("cancel $delayed" in backend.sent)
        assertTrue(backend.sent.any { it.startsWith("state m.rtc.member") && "slot_id" !in it })
        assertEquals(0uL, call.memberCount())
        assertTrue(runCatching { call.leave(FfiLeaveSessionParams(FfiLeaveReason.USER_HANGUP)) }.exceptionOrNull() is MatrixRtcFfiException.CallOver)
    }

    @Test
    fun destroyedCallRefusesCalls() {
        val call = join()
        call.destroy()
        assertTrue(runCatching { call.status() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun nativeErrorsSurfaceAsMatrixRtcFfiException() = run {
        assertTrue(runCatching { join(params(slot = "unknown")) }.exceptionOrNull() is MatrixRtcFfiException.SlotClosed)

        backend.failStateEvents = true
        val error = runCatching { join() }.exceptionOrNull()
        assertTrue(error is MatrixRtcFfiException.Backend && "not allowed" in error.v1)
    }
}
