package io.element.android.call.ui

import android.Manifest
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.compose.runtime.mutableStateOf
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.ElementCallLifecycleListener
import io.element.android.call.impl.ElementCallPlatform
import io.element.android.call.impl.TestMatrixBackend
import io.element.android.call.impl.audio.CallAudioDeviceController
import io.element.android.tests.WAIT_SECONDS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.withTimeout
import org.gallarel.rtc.RtcClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ElementCallScreenEventTest {
    private class Launcher<I>(override val contract: ActivityResultContract<I, *>) : ActivityResultLauncher<I>() {
        val launched = mutableListOf<I>()
        override fun launch(input: I, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() = Unit
    }

    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val controller = DefaultElementCallController(
        ElementCallPlatform(context), scope, RtcClient(TestMatrixBackend()), ElementCallLifecycleListener(flowOf(false)),
        CallAudioDeviceController(context), null,
    )
    private val cameraLauncher = Launcher(ActivityResultContracts.RequestPermission())
    private val navigator = ElementCallNavigator(context, controller, cameraLauncher, Launcher(ActivityResultContracts.StartActivityForResult()))
    private val memory = CallSpotlightMemory(null, null, null, null, ElementCallOwnTileCorner.BOTTOM_END, null)
    private val tapJob = JobRef()
    private val scrollJob = JobRef()
    private val chromeScope = TestScope()
    private val fullscreenTileId = mutableStateOf<String?>(null)
    private val fullscreenChrome = mutableStateOf(false)
    private val stageChrome = mutableStateOf(ElementCallChromeVisibility())

    @After
    fun tearDown() = scope.cancel()

    private fun handle(event: ElementCallScreenEvent, isRinging: Boolean = false) = handleEvent(
        controller, controller._state.value, navigator, listOf("hero"), memory, tapJob, isRinging, scrollJob,
        chromeScope, fullscreenTileId, fullscreenChrome, stageChrome, event,
    )

    /** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
    private fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = runBlocking {
        try {
            withTimeout(WAIT_SECONDS * 1000, block)
        } catch (e: TimeoutCancellationException) {
            throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
        }
    }

    private fun joined() = within("the room's call is joined") { controller.join("!room:example.org", null) }

    private fun awaitState(what: String, predicate: (ElementCallSnapshot) -> Boolean) =
        within(what) { controller._state.first { it != null && predicate(it) } }

    @Test
    fun cameraAsksForThePermissionThenTurnsOn() {
        joined()
        handle(ElementCallScreenEvent.ToggleCamera)
        assertEquals(listOf(Manifest.permission.CAMERA), cameraLauncher.launched)
        assertFalse(controller._state.value!!.isCameraEnabled)

        // Granted outside the prompt: reported, not prompted again.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        handle(ElementCallScreenEvent.ToggleCamera)
        assertEquals(1, cameraLauncher.launched.size)
        assertTrue(controller._state.value!!.isCameraPermissionGranted)

        handle(ElementCallScreenEvent.ToggleCamera)
        awaitState("the third toggle turns the camera on") { it.isCameraEnabled }
    }

    @Test
    fun controlsReachTheCall() {
        joined()
        handle(ElementCallScreenEvent.ToggleMicrophoneMuted)
        awaitState("the toggle mutes the microphone") { it.isMicrophoneMuted }
        handle(ElementCallScreenEvent.ToggleRaisedHand)
        awaitState("the toggle raises the hand") { it.handRaised }
        within("the raised hand reaches the call") { while (controller.rtcCall!!.inner.raisedHands().isEmpty()) delay(10) }
        handle(ElementCallScreenEvent.Minimize)
        assertFalse(controller._state.value!!.isMaximized)
        handle(ElementCallScreenEvent.ShowHero("not a hero"))
        assertNull(memory.shownHeroId)
        handle(ElementCallScreenEvent.HangUp)
        awaitState("hang up ends the call") { it.connection == ElementCallConnection.Ended }
    }

    @Test
    fun aTapTogglesTheChromeAfter200MsAndADoubleTapDoesNothing() {
        handle(StageChromeEvent.TapStage)
        chromeScope.advanceTimeBy(199)
        assertTrue(stageChrome.value.isVisible)
        chromeScope.advanceTimeBy(2)
        assertEquals(ElementCallChromeVisibility.Reason.TAP, stageChrome.value.hiddenBy)

        handle(StageChromeEvent.TapStage)
        chromeScope.advanceTimeBy(100)
        handle(StageChromeEvent.TapStage)
        chromeScope.advanceTimeBy(500)
        assertEquals(ElementCallChromeVisibility.Reason.TAP, stageChrome.value.hiddenBy)

        handle(StageChromeEvent.TapStage, isRinging = true)
        chromeScope.advanceTimeBy(500)
        assertFalse(stageChrome.value.isVisible)
    }

    @Test
    fun fullscreenTapsToggleItsOwnChromeAndTheSameTileExits() {
        handle(ElementCallScreenEvent.ToggleFullscreen("a"))
        handle(StageChromeEvent.TapStage)
        chromeScope.advanceTimeBy(201)
        assertTrue(fullscreenChrome.value)
        assertTrue(stageChrome.value.isVisible)

        handle(ElementCallScreenEvent.ToggleFullscreen("b"))
        assertEquals("b", fullscreenTileId.value)
        assertFalse(fullscreenChrome.value)
        handle(ElementCallScreenEvent.ToggleFullscreen("b"))
        assertNull(fullscreenTileId.value)
    }

    @Test
    fun chromeHiddenByScrollingReturnsOnceScrollingSettles() {
        handle(StageChromeEvent.UserScrolled(towardEnd = true))
        assertEquals(ElementCallChromeVisibility.Reason.SCROLL, stageChrome.value.hiddenBy)
        handle(StageChromeEvent.ScrollIdle)
        chromeScope.advanceTimeBy(ELEMENT_CALL_CHROME_SCROLL_SETTLE_MILLISECONDS - 1)
        // Scrolling again restarts the wait.
        handle(StageChromeEvent.UserScrolled(towardEnd = true))
        handle(StageChromeEvent.ScrollIdle)
        chromeScope.advanceTimeBy(ELEMENT_CALL_CHROME_SCROLL_SETTLE_MILLISECONDS - 1)
        assertFalse(stageChrome.value.isVisible)
        chromeScope.advanceTimeBy(2)
        assertTrue(stageChrome.value.isVisible)
        chromeScope.runCurrent()
    }
}
