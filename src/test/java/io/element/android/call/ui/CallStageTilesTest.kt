/*
 * Composes call-stage tiles and a settings row in a Robolectric activity, then inspects the
 * semantics tree and the events handed to a sink. A placed CallStageTileContent must land on the
 * rectangle of its TileSlot and pass taps on. CallStageLambda35 is checked with two argument
 * shapes: once as tiles asking for video constraints, once as a selectable history-visibility row.
 * Every test sets content and idles the UI before reading nodes or events.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyHistoryVisibility
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.flow.emptyFlow
import org.gallarel.rtc.FfiMediaConstraints
import org.gallarel.rtc.FfiQualityLimit
import org.gallarel.rtc.FfiVideoDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallStageTilesTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    /**
     * Goes from the ComposeView to its first child as RootForTest, then returns all merged
     * semantics nodes.
     */
    private fun nodes(): List<SemanticsNode> {
        val root = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true)
    }

    @Test
    fun `a placed tile sits at its slot and taps hand on`() {
        var taps = 0
        // The assertions depend on the tile data, the slot rectangle and the tap callback; the
        // other arguments are not checked.
        val content = CallStageTileContent(
            CallTileData("m1|CAMERA", false, false), emptyFlow<Any>(), CallTileAppearance.Spotlight,
            TileSlot(false, Rect(10f, 20f, 110f, 220f)), mutableFloatStateOf(0f), mutableStateOf(null), mutableStateOf(0f),
            false, { taps++ }, false, TileStats(), {}, {}, false, false, Animatable(0f), ElementCallOwnTileCorner.BOTTOM_END, {}, 0f, {}, 0,
        )
        activity.setContent { Box { content(currentComposer, 0) } }
        idleUi()

        // The test tag is "element_call_tile_" followed by the tile id. single fails if zero or
        // several nodes carry it.
        val tile = nodes().single { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == "element_call_tile_m1|CAMERA" }
        // The bounds equal the slot rect exactly: 100 px wide and 200 px tall at (10, 20). So the
        // slot is applied in pixels, without density scaling.
        assertEquals(Rect(10f, 20f, 110f, 220f), tile.boundsInRoot)
        tile.config[SemanticsActions.OnClick].action!!()
        assertEquals(1, taps)
    }

    @Test
    fun `a tile with frames asks for video at its size times the factor when live, else at low quality`() {
        val events = mutableListOf<ElementCallScreenEvent>()
        val sink: (ElementCallScreenEvent) -> Unit = { events += it }
        val rect = Rect(0f, 0f, 100f, 50f)
        // With frames and live both true, the request is the rect size times the factor 2, so 100
        // by 50 becomes 200 by 100. The SCREEN_SHARE suffix of the id gives the stream kind.
        val live = CallStageLambda35(CallTileData("m1|SCREEN_SHARE", false, true), rect, true, true, sink, 2, 0)
        // With frames but not live, the request is LOW quality. The "PERSON" suffix maps to the
        // CAMERA stream kind, and the member id is the part before "|".
        val hidden = CallStageLambda35(CallTileData("m2|PERSON", false, false), rect, true, false, sink, 2, 0)
        // Without frames no request is sent at all, which is why only two events are expected.
        val noFrames = CallStageLambda35(CallTileData("m3|PERSON", false, false), rect, false, true, sink, 2, 0)
        activity.setContent {
            live(currentComposer, 0)
            hidden(currentComposer, 0)
            noFrames(currentComposer, 0)
        }
        idleUi()

        // The expected order matches the composition order of the two tiles that request video.
        assertEquals(
            listOf(
                ElementCallScreenEvent.SetVideoConstraints("m1", MatrixRtcStreamKind.SCREEN_SHARE, FfiMediaConstraints(FfiVideoDetail.Dimensions(200u, 100u))),
                ElementCallScreenEvent.SetVideoConstraints("m2", MatrixRtcStreamKind.CAMERA, FfiMediaConstraints(FfiVideoDetail.Quality(FfiQualityLimit.LOW))),
            ),
            events,
        )
    }

    @Test
    fun `a history visibility row shows its choice as selected and a tap picks it`() {
        val picked = mutableListOf<SecurityAndPrivacyHistoryVisibility>()
        val onClick: (SecurityAndPrivacyHistoryVisibility) -> Unit = { picked += it }
        activity.setContent {
            Column {
                // Built with ANYONE, the selected flag true and the click callback, and placed in
                // a Column.
                CallStageLambda35(SecurityAndPrivacyHistoryVisibility.ANYONE, true, onClick, Modifier, true, 0, 0)(currentComposer, 0)
            }
        }
        idleUi()

        // The row is the only clickable node. Its Selected property mirrors the flag passed in,
        // and its click hands back the same ANYONE value.
        val row = nodes().single { SemanticsActions.OnClick in it.config }
        assertTrue(row.config[SemanticsProperties.Selected])
        row.config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(SecurityAndPrivacyHistoryVisibility.ANYONE), picked)
    }
}
