package io.element.android.call.impl

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.rtc.MatrixRtcCallEnd
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.impl.audio.CallAudioDeviceController
import io.element.android.call.impl.audio.CallSoundEffect
import io.element.android.call.impl.audio.CallSoundEffectRenderer
import io.element.android.call.impl.services.ElementCallForegroundService
import io.element.android.tests.WAIT_SECONDS
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rtc.MatrixRtcFfiStandIn
import org.gallarel.rtc.RtcClient
import org.gallarel.rtc.UniffiLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DefaultElementCallControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = TestMatrixBackend()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val renderer = CallSoundEffectRenderer(context)
    private val controller = DefaultElementCallController(
        ElementCallPlatform(context), scope, RtcClient(backend), ElementCallLifecycleListener(flowOf(false)),
        CallAudioDeviceController(context), renderer,
    )
    private val sounds = shadowOf(renderer.soundPool)

    @After
    fun tearDown() = scope.cancel()

    private fun run(block: suspend CoroutineScope.() -> Unit) = runBlocking { block() }

    /** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
    private suspend fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = try {
        withTimeout(WAIT_SECONDS * 1000, block)
    } catch (e: TimeoutCancellationException) {
        throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
    }

    private suspend fun DefaultElementCallController.joinRoom() = within("the room's call is joined") { join("!room:example.org", null) }

    private suspend fun connection(expected: ElementCallConnection) =
        within("the call's connection becomes $expected") { controller._state.first { it?.connection == expected }!! }

    private suspend fun emit(id: Int, value: Any?) = DefaultElementCallControllerCollector(controller, id).emit(value)

    private fun loadAll() = CallSoundEffect.entries.forEach { sounds.notifyResourceLoaded(it.resId, true) }

    @Test
    fun joinedCallReachesConnectedAndHangingUpEndsIt() = run {
        controller.joinRoom()
        val connected = connection(ElementCallConnection.Connected)
        assertNotNull(connected.connectedAtElapsedMs)
        assertTrue(connected.callStatus == null)
        val service = shadowOf(context).nextStartedService
        assertEquals(ElementCallForegroundService::class.java.name, service.component!!.className)

        controller.leave()
        connection(ElementCallConnection.Ended)
        within("the ended call releases its rtc call") { while (controller.rtcCall != null) kotlinx.coroutines.delay(10) }
        assertEquals(ElementCallForegroundService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
    }

    @Test
    fun ringbackLoopsWhileRingingAndStopsOnConnect() = run {
        loadAll()
        controller.joinRoom()
        connection(ElementCallConnection.Connected)
        val ringing = MatrixRtcCallStatus.Calling("@bob:example.org", MatrixRtcRingPhase.Ringing(0, 60_000))
        emit(2, ringing)
        emit(2, ringing)
        assertEquals(CallSoundEffect.RINGBACK, renderer.loop)
        val playbacks = sounds.getResourcePlaybacks(R.raw.call_ringback)
        assertEquals(1, playbacks.size)
        assertEquals(-1, playbacks.single().loop)
        assertEquals(ringing, controller._state.value!!.callStatus)

        emit(2, MatrixRtcCallStatus.Connected(5L, false))
        assertNull(renderer.loop)
        assertEquals(5L, controller._state.value!!.connectedAtElapsedMs)
    }

    @Test
    fun ringNotSentOnlyShowsTheErrorWhileOtherEndsEndTheCall() = run {
        controller.joinRoom()
        connection(ElementCallConnection.Connected)
        emit(2, MatrixRtcCallStatus.Ended(MatrixRtcCallEnd.RingNotSent))
        val state = controller._state.value!!
        assertTrue(state.showRingNotSentError)
        assertEquals(ElementCallConnection.Connected, state.connection)
        assertNotNull(controller.rtcCall)

        emit(2, MatrixRtcCallStatus.Ended(MatrixRtcCallEnd.OthersLeft))
        connection(ElementCallConnection.Ended)
    }

    @Test
    fun joinAndLeaveSoundsPlayForOthersUntilTheCallEnds() = run {
        loadAll()
        controller.joinRoom()
        connection(ElementCallConnection.Connected)
        val own = controller.rtcCall!!.inner.memberId()
        emit(7, MatrixRtcCallEvent.ParticipantJoined(own, "@alice:example.org", 1))
        assertFalse(sounds.wasResourcePlayed(R.raw.call_join))
        emit(7, MatrixRtcCallEvent.ParticipantJoined("bob", "@bob:example.org", 2))
        assertTrue(sounds.wasResourcePlayed(R.raw.call_join))

        emit(2, MatrixRtcCallStatus.Ended(MatrixRtcCallEnd.Left))
        emit(7, MatrixRtcCallEvent.ParticipantLeft("bob", 1))
        assertFalse(sounds.wasResourcePlayed(R.raw.call_leave))
    }

    @Test
    fun raisedHandSoundIsThrottledTo648Ms() = run {
        loadAll()
        controller.joinRoom()
        connection(ElementCallConnection.Connected)
        val raise = MatrixRtcCallEvent.HandRaised("bob")
        emit(7, raise)
        ShadowSystemClock.advanceBy(Duration.ofMillis(647))
        emit(7, raise)
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.call_raise_hand).size)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        emit(7, raise)
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.call_raise_hand).size)
    }

    @Test
    fun mediaOfAJoinedCallReachesTheSnapshot() = run {
        val controller = DefaultElementCallController(
            ElementCallPlatform(context), scope, RtcClient(backend), ElementCallLifecycleListener(flowOf(false)),
            CallAudioDeviceController(context), renderer, { (UniffiLib.INSTANCE as MatrixRtcFfiStandIn).openMediaSession(it) },
        )
        controller.joinRoom()
        // The own tile and the roster arrive through separate flows: wait until they agree.
        val own = within("the own tile and the roster agree") { controller._state.first { it?.ownTile != null && it.roster.order == listOf(it.ownTile) }!!.ownTile!! }
        assertEquals("@alice:example.org", own.userId)

        controller.setCameraPermissionGranted(true)
        controller.setCameraEnabled(true)
        within("the enabled camera's video reaches the own tile") { controller._state.first { it!!.isCameraEnabled && it.ownTile?.hasVideo == true && it.roster.order.single().hasVideo } }
        controller.setMicrophoneMuted(true)
        within("the muted microphone reaches the own tile") { controller._state.first { it!!.isMicrophoneMuted && it.ownTile?.isMicrophoneMuted == true } }
    }
}
