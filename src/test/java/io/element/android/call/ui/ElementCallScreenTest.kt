package io.element.android.call.ui

import android.Manifest
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.MutableTransitionState
import androidx.core.app.ActivityOptionsCompat
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.ElementCallLifecycleListener
import io.element.android.call.impl.ElementCallPlatform
import io.element.android.call.impl.TestMatrixBackend
import io.element.android.call.impl.audio.CallAudioDeviceController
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
import org.robolectric.RuntimeEnvironment
import io.element.android.tests.idleUi
import io.element.android.tests.WAIT_SECONDS
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class ElementCallScreenTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val events = mutableListOf<ElementCallScreenEvent>()

    init {
        restartUiDispatcher()
    }

    private fun show(tiles: List<CallTileData>) {
        val state = ElementCallScreenState(
            ElementCallConnection.Connected, false, tiles.size, persistentMapOf(), persistentMapOf(), persistentMapOf(),
            false, false, persistentListOf(), null, true, true, true, true, true, false, false, false,
            persistentMapOf(), "Room", false, null, tiles.toImmutableList(), object : CallSpotlight.Choice {}, null, false, true,
            ElementCallOwnTileCorner.BOTTOM_END, false, false, true, null, eventSink = { events += it },
        )
        activity.setContent { ElementCallScreenKt.ElementCallScreen(state, Modifier, currentComposer, 0) }
        idleUi()
    }

    private fun tags(): Map<String, SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.TestTag)?.let { it to node } }.toMap()
    }

    /** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
    private fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = runBlocking {
        try {
            withTimeout(WAIT_SECONDS * 1000, block)
        } catch (e: TimeoutCancellationException) {
            throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
        }
    }

    @Test
    fun `the screen shows the stage with its tiles and the controls, and a tapped tile asks for fullscreen`() {
        show(listOf(CallTileData("me", true, false), CallTileData("them", false, false)))
        val nodes = tags()
        assertTrue(nodes.keys.containsAll(listOf("element_call_tile_me", "element_call_tile_them", "element_call_microphone", "element_call_camera", "element_call_raise_hand", "element_call_hang_up")))

        assertTrue("element_call_top_bar_title" in nodes)
        // A small call: both tiles are composed, the stage reported its orientation and the screen reader.
        assertTrue(events.contains(ElementCallScreenEvent.SetComposedTiles(listOf("me", "them"))))
        assertTrue(events.containsAll(listOf(StageChromeEvent.StageAppeared(false), StageChromeEvent.ScreenReaderChanged(false))))

        events.clear()
        nodes.getValue("element_call_tile_them").config[SemanticsActions.OnClick].action!!.invoke()
        nodes.getValue("element_call_minimize").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(ElementCallScreenEvent.ToggleFullscreen("them"), ElementCallScreenEvent.Minimize), events)
    }

    @Test
    fun `with more tiles than fit, the call composes the tiles in view`() {
        show(listOf("a", "b", "c", "d").map { CallTileData(it, false, false) })
        // One column of 308 px tiles from 64 px; the 382 px above the controls show a and b.
        assertEquals(ElementCallScreenEvent.SetComposedTiles(listOf("a", "b")), events.filterIsInstance<ElementCallScreenEvent.SetComposedTiles>().last())
        assertEquals(0..1, events.filterIsInstance<ElementCallScreenEvent.SetDetailWindow>().last().window.ranks)
    }

    @Test
    fun `the maximised call shows the controller's call with its top bar, own tile and controls, the own camera's frames, and hang up ends it`() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val context = RuntimeEnvironment.getApplication()
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        shadowOf(audioManager).setAvailableCommunicationDevices(listOf(headset))
        val controller = DefaultElementCallController(
            ElementCallPlatform(context), scope, RtcClient(TestMatrixBackend()), ElementCallLifecycleListener(flowOf(false)),
            CallAudioDeviceController(context), null, { (UniffiLib.INSTANCE as MatrixRtcFfiStandIn).openMediaSession(it) },
        )
        fun <I> launcher() = object : ActivityResultLauncher<I>() {
            override val contract get() = throw UnsupportedOperationException()
            override fun launch(input: I, options: ActivityOptionsCompat?) = Unit
            override fun unregister() = Unit
        }
        val navigator = ElementCallNavigator(context, controller, launcher(), launcher())
        val memory = CallSpotlightMemory(null, null, null, null, ElementCallOwnTileCorner.BOTTOM_END, null)
        try {
            within("the joined call connects with the own tile as its roster") {
                controller.join("!room:example.org", null)
                controller._state.first { it?.connection == ElementCallConnection.Connected && it.ownTile != null && it.roster.order == listOf(it.ownTile) }
            }
            val own = controller._state.value!!.ownTile!!.id.memberId
            activity.setContent {
                ElementCallOverlayKt.MaximizedCall(MutableTransitionState(true), controller, navigator, memory, currentComposer, 0)
            }
            idleUi()
            val nodes = tags()
            assertTrue("element_call_tile_$own|PERSON" in nodes)
            assertTrue("element_call_top_bar_title" in nodes)
            fun click(tag: String, until: (ElementCallSnapshot) -> Boolean) {
                tags().getValue(tag).config[SemanticsActions.OnClick].action!!.invoke()
                within("a click on $tag shows its effect on the call") { controller._state.first { it != null && until(it) } }
                idleUi()
            }
            click("element_call_microphone") { it.isMicrophoneMuted }
            // The audio output control opens the picker; its row picks the headset for the call.
            click("element_call_audio_device") { true }
            tags().getValue("element_call_audio_device_picker").children[0].config[SemanticsActions.OnClick].action!!.invoke()
            within("the picker's row selects the headset") { controller._state.first { it?.selectedAudioDevice != null } }
            assertEquals(headset, audioManager.communicationDevice)
            idleUi()
            assertTrue("element_call_audio_device_picker" !in tags())
            shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
            click("element_call_camera") { it.isCameraPermissionGranted }
            click("element_call_camera") { it.isCameraEnabled && it.ownTile?.hasVideo == true }
            // Fullscreen, the own camera's test pattern (320x240) is fitted into the tile.
            click("element_call_minimize") { !it.isMaximized }
            // A long press on the hero shows its receive statistics.
            semanticsNodes(activity).first { it.config.getOrNull(SemanticsActions.OnLongClick) != null }.config[SemanticsActions.OnLongClick].action!!.invoke()
            within("the long press shows the hero's receive statistics") { controller._state.first { it?.isTileStatsVisible == true } }
            idleUi()
            assertTrue(semanticsNodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { " fps " in it.text } })
            // The own tile is the hero; the pager's third action shows it fullscreen, its video
            // taking the own camera's frames from the media session.
            val pager = semanticsNodes(activity).first { it.config.getOrNull(SemanticsActions.CustomActions)?.size == 3 }
            pager.config[SemanticsActions.CustomActions][2].action()
            idleUi()
            assertTrue("element_call_top_bar_title" !in tags())
            assertTrue(controller.call!!.videoCapture.frames.subscriptionCount.value > 0)
            semanticsNodes(activity).first { it.config.getOrNull(SemanticsActions.CustomActions)?.size == 3 }.config[SemanticsActions.CustomActions][2].action()
            idleUi()

            tags().getValue("element_call_hang_up").config[SemanticsActions.OnClick].action!!.invoke()
            within("hang up ends the call") { controller._state.first { it?.connection == ElementCallConnection.Ended } }
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun `with no tiles yet the screen shows the connecting placeholder`() {
        show(emptyList())
        val nodes = tags()
        assertTrue("element_call_connecting" in nodes)
        assertTrue(nodes.keys.none { it.startsWith("element_call_tile_") })
    }
}
