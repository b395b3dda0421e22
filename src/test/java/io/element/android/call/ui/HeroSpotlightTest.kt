/*
 * Top-level helpers shared by the call UI tests in this package, plus tests of hero spotlight
 * lambdas. callScreenState builds a connected screen state titled "Room" that records events into
 * a given list, with one frame sink for each given tile id. semanticsNodes gathers the merged
 * nodes of every Compose root in an activity, and tagged and texts query that list. The tests
 * invoke lambda objects directly with their captured arguments. They then check the semantics
 * drawn, the events sent, the intents started and the values written into states and flows.
 */
package io.element.android.call.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.impl.SharedFrameStream
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import org.gallarel.rtc.FfiMediaConstraints
import org.gallarel.rtc.FfiQualityLimit
import org.gallarel.rtc.FfiVideoDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each id in frameTileIds maps to an AllocatedSink over a SharedFrameStream built on emptyFlow, so
 * no frames ever arrive; with the default empty list the map is empty.
 */
internal fun callScreenState(events: MutableList<ElementCallScreenEvent>, frameTileIds: List<String> = emptyList()) = ElementCallScreenState(
    ElementCallConnection.Connected, false, 2, persistentMapOf(), persistentMapOf(), persistentMapOf(),
    false, false, persistentListOf(), null, true, true, true, true, true, false, false, false,
    frameTileIds.associateWith { AllocatedSink(SharedFrameStream(CoroutineScope(Dispatchers.Unconfined), emptyFlow())) }.let { persistentMapOf<String, AllocatedSink>().putAll(it) },
    "Room", false, null, persistentListOf(), object : CallSpotlight.Choice {}, null, false, true,
    ElementCallOwnTileCorner.BOTTOM_END, false, false, true, null, eventSink = { events += it },
)

/**
 * Unlike tags() in ElementCallScreenTest, this keeps every node, tagged or not, in tree order, so
 * callers can match on text or actions.
 */
internal fun semanticsNodes(activity: ComponentActivity): List<SemanticsNode> {
    fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
}

/**
 * single throws when no node or more than one node has the tag, so a call also checks uniqueness.
 */
internal fun List<SemanticsNode>.tagged(tag: String) = single { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/**
 * Nodes without Text contribute nothing, and the order follows the node list.
 */
internal fun List<SemanticsNode>.texts() = flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

@RunWith(RobolectricTestRunner::class)
class HeroSpotlightTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val events = mutableListOf<ElementCallScreenEvent>()

    init {
        restartUiDispatcher()
    }

    @Test
    fun `a hero page draws its tile, asks for the live tile's video at the zoomed size and hands on its gestures`() {
        // Both tiles get frame sinks, so both can ask for video.
        val state = callScreenState(events, listOf("a|PERSON", "b|PERSON"))
        // The tiles differ in their third flag; in the asserts below, b asks for a SCREEN_SHARE
        // stream and a asks for CAMERA.
        val tiles = persistentMapOf("a|PERSON" to CallTileData("a|PERSON", false, false), "b|PERSON" to CallTileData("b|PERSON", false, true))
        val order = mutableStateOf<ImmutableList<String>>(persistentListOf("a|PERSON", "b|PERSON"))
        var taps = 0
        // A page lambda built for tile a, with a 320x180 rect, a tap callback, the order, the tile
        // map and a 2.5 zoom transform; it is invoked with a page index.
        val page = HeroSpotlightKtExternalSyntheticLambda7(
            "a|PERSON", false, Rect(0f, 0f, 320f, 180f), state, true, false, { taps++ }, order, tiles, mutableStateOf(VideoTransform(2.5f)),
        )
        // The hooks collect the ids of tiles that report themselves live, read at the end.
        val hooks = CallStageTestHooks(0.dp)
        activity.setContent {
            CompositionLocalProvider(LocalCallStageTestHooks provides hooks) {
                Column {
                    // Three 100 dp boxes hold pages 0, 1 and 2.
                    for (index in 0..2) Box(Modifier.size(100.dp)) { page.invoke(null, index, currentComposer, 0) }
                }
            }
        }
        idleUi()

        val nodes = semanticsNodes(activity)
        // The third page is past the end of the order and draws nothing.
        assertEquals(2, nodes.count { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("element_call_tile_") == true })
        // Zoom 2.5 snaps to a factor of 2; the tile that isn't live asks for low quality only.
        assertEquals(
            setOf(
                ElementCallScreenEvent.SetVideoConstraints("a", MatrixRtcStreamKind.CAMERA, FfiMediaConstraints(FfiVideoDetail.Dimensions(640u, 360u))),
                ElementCallScreenEvent.SetVideoConstraints("b", MatrixRtcStreamKind.SCREEN_SHARE, FfiMediaConstraints(FfiVideoDetail.Quality(FfiQualityLimit.LOW))),
            ),
            events.toSet(),
        )
        // Only a ends up in the live set, matching the dimension request for a and the low-quality
        // request for b.
        assertEquals(setOf("a|PERSON"), hooks.liveTiles)

        // Cleared so the next assert sees only the gesture's event.
        events.clear()
        val tile = nodes.tagged("element_call_tile_a|PERSON")
        tile.config[SemanticsActions.OnClick].action!!.invoke()
        tile.config[SemanticsActions.OnLongClick].action!!.invoke()
        assertEquals(1, taps)
        // The tap goes to the callback and sends no event, while the long press sends
        // ToggleTileStats alone.
        assertEquals(listOf(ElementCallScreenEvent.ToggleTileStats), events)
    }

    @Test
    fun `a hero page's accessibility actions show the pages beside it and its tile fullscreen`() {
        val pages = mutableListOf<Any?>()
        val config = SemanticsConfiguration()
        // Applied to a bare SemanticsConfiguration at page 3: previous yields page 2 and next
        // yields page 4, and fullscreen sends an event for the tile.
        HeroSpotlightKtExternalSyntheticLambda5("previous", "next", "fullscreen", { pages += it }, 3, callScreenState(events), "a|PERSON").invoke(config)

        assertEquals(0f, config[SemanticsProperties.TraversalIndex])
        val actions = config[SemanticsActions.CustomActions]
        assertEquals(listOf("previous", "next", "fullscreen"), actions.map { it.label })
        // Each action reports that it handled the request.
        assertTrue(actions.all { it.action() })
        assertEquals(listOf(2, 4), pages)
        assertEquals(listOf(ElementCallScreenEvent.ToggleFullscreen("a|PERSON")), events)
    }

    @Test
    fun `the indicators' restart lambda draws the hero dots and pill, the gallery pill and the pin bar`() {
        activity.setContent {
            Column {
                // Four variants of the same lambda, chosen by the last argument, each in its own
                // tagged box so their sizes can be read.
                for (id in 0..3) Box(Modifier.testTag("indicator_$id")) { HeroSpotlightKtExternalSyntheticLambda13(1, 5, Modifier, 0, id).invoke(currentComposer, 0) }
            }
        }
        idleUi()

        val nodes = semanticsNodes(activity)
        // Page index 1 of 5 is shown one-based as "2 / 5"; two of the four variants draw the
        // counter.
        assertEquals(listOf("2 / 5", "2 / 5"), nodes.texts())
        val density = activity.resources.displayMetrics.density
        // Dp values convert to pixels through the display density, truncated by toInt, as node
        // sizes are in whole pixels.
        assertEquals((54 * density).toInt(), nodes.tagged("indicator_0").size.width)
        assertEquals((32 * density).toInt(), nodes.tagged("indicator_3").size.height)
    }

    @Test
    fun `the privacy branch opens the policy in a custom tab of the app's scheme`() {
        // The shadow activity records the started intent, which is read next.
        HeroSpotlightKtExternalSyntheticLambda4(true, activity, 3).invoke()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://app.example/privacy", intent.dataString)
        // -1 is the default returned when the extra is absent.
        assertEquals(CustomTabsIntent.COLOR_SCHEME_DARK, intent.getIntExtra(CustomTabsIntent.EXTRA_COLOR_SCHEME, -1))
    }

    @Test
    fun `the flag lambdas set the state, emit only when flagged and tell a playing voice message apart`() {
        val shown = mutableStateOf(false)
        // With true the lambda writes true into the state.
        HeroSpotlightKtExternalSyntheticLambda4(true, shown, 0).invoke()
        assertTrue(shown.value)

        // A replay of two would keep both emissions, so a cache size of one shows that only the
        // flagged call emitted.
        val flow = MutableSharedFlow<Unit>(replay = 2)
        HeroSpotlightKtExternalSyntheticLambda4(false, flow, 1).invoke()
        HeroSpotlightKtExternalSyntheticLambda4(true, flow, 1).invoke()
        assertEquals(1, flow.replayCache.size)

        val playing = VoiceMessageComposerPlayer.State(VoiceMessageComposerPlayer.PlayState.Playing)
        // A Playing state gives true when the second argument is false and false when it is true.
        assertEquals(true, HeroSpotlightKtExternalSyntheticLambda4(playing, false).invoke())
        assertEquals(false, HeroSpotlightKtExternalSyntheticLambda4(playing, true).invoke())
        // invoke returns an untyped value here, hence the cast; a Stopped state gives false.
        assertFalse(HeroSpotlightKtExternalSyntheticLambda4(VoiceMessageComposerPlayer.State(VoiceMessageComposerPlayer.PlayState.Stopped), false).invoke() as Boolean)
    }
}
