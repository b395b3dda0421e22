package io.element.android.call.matrix

import io.element.android.call.api.ElementCallDispatchers
import io.element.android.call.api.matrix.ElementCallDelayedEventAction
import io.element.android.call.matrix.temporary.widget.WidgetMatrixBridge
import io.element.android.tests.WAIT_SECONDS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.gallarel.rustcomponents.sdk.FfiConverterTypeRoomListService
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executors

class SdkElementCallMatrixRoomTest {
    private val me = "@me:example.org"
    private val bob = "@bob:example.org"
    private val standIn = StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Invite, bob to MembershipState.Join))
    private val sdkRoom = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, listOf(standIn))).room(standIn.id)
    private var closed = 0

    // One thread of its own for the room's SDK work, so other tests' coroutines can't delay it.
    private val io = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.asCoroutineDispatcher()

    private fun adapter(bridge: WidgetMatrixBridge) =
        SdkElementCallMatrixRoom(standIn.id, sdkRoom, bridge, ElementCallDispatchers(io)) { closed++ }

    /** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
    private suspend fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = try {
        withTimeout(WAIT_SECONDS * 1000, block)
    } catch (e: TimeoutCancellationException) {
        throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
    }

    @Test
    fun encryptionAndJoinedMembersFollowTheRoomInfo() = runBlocking {
        val room = adapter(WidgetMatrixBridge(sdkRoom, this))
        val seenMembers = mutableListOf<List<String>>()
        val seenEncrypted = mutableListOf<Boolean>()
        val members = async { room.joinedMemberIds.take(2).toList(seenMembers) }
        val encrypted = async { room.isEncrypted.take(2).toList(seenEncrypted) }
        // The first values are read before the room changes, so the change can't fold into them.
        within("the room's first members and encryption are read") { while (seenMembers.isEmpty() || seenEncrypted.isEmpty()) yield() }
        sdkRoom.join()
        sdkRoom.enableEncryption()

        assertEquals(listOf(listOf(bob), listOf(me, bob)), within("the joined members follow the join") { members.await() })
        assertEquals(listOf(false, true), within("the encryption follows its enabling") { encrypted.await() })
    }

    @Test
    fun eventsAreSentRedactedAndFailWhenNotJoined() = runBlocking {
        val room = adapter(WidgetMatrixBridge(sdkRoom, this))
        val refused = room.sendStateEvent("org.example.call.member", "@me", "{}").exceptionOrNull()
        assertEquals("M_FORBIDDEN", (refused as org.gallarel.rustcomponents.sdk.ClientException.MatrixApi).code)

        sdkRoom.join()
        assertTrue(room.sendStateEvent("org.example.call.member", "@me", "{\"a\":1}").isSuccess)
        assertEquals("{\"a\":1}", standIn.state["org.example.call.member" to "@me"])
        val sticky = room.sendStickyEvent("{\"b\":2}", "org.example.rtc.member", 3_600_000uL).getOrThrow()
        assertEquals(3_600_000uL, standIn.events.getValue(sticky).stickyMs)
        assertEquals("org.example.rtc.member", standIn.events.getValue(sticky).type)
        val message = room.sendRoomEvent("m.room.message", "{\"body\":\"hi\"}").getOrThrow()
        assertTrue(room.redactEvent(message, "oops").isSuccess)
        assertTrue(standIn.events.getValue(message).redactedBecause != null)
        assertTrue(room.redactEvent("\$missing", null).isFailure)
    }

    @Test
    fun delayedEventsAreSentAfterTheirDelayUnlessCancelled() = runBlocking {
        sdkRoom.join()
        val room = adapter(WidgetMatrixBridge(sdkRoom, this))
        room.sendDelayedEvent("org.example.leave", "kept", "{}", 50uL).getOrThrow()
        val cancelled = room.sendDelayedEvent("org.example.leave", "cancelled", "{}", 50uL).getOrThrow()
        assertTrue(room.updateDelayedEvent(cancelled, ElementCallDelayedEventAction.CANCEL).isSuccess)
        assertTrue(standIn.state.isEmpty())
        within("the kept delayed event is sent after its delay") { while (standIn.state.isEmpty()) delay(10) }

        assertEquals(setOf("org.example.leave" to "kept"), standIn.state.keys)
        assertTrue(room.updateDelayedEvent(cancelled, ElementCallDelayedEventAction.RESTART).isFailure)
    }

    @Test
    fun closeStopsTheBridgeThenClosesTheRoom() = runBlocking {
        sdkRoom.join()
        val room = adapter(WidgetMatrixBridge(sdkRoom, this))
        room.close()

        assertEquals(1, closed)
        assertTrue(room.sendRoomEvent("m.room.message", "{}").isFailure)
        assertThrows(IllegalStateException::class.java) { sdkRoom.id() }
        Unit
    }
}
