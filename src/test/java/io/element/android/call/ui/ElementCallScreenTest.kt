package io.element.android.call.ui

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
import io.element.android.call.api.ElementCallConnection
import io.element.android.tests.idleUi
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

    @Test
    fun `the screen shows the stage with the local tile and the controls, whose hang up ends the call`() {
        show(listOf(CallTileData("me", true, false), CallTileData("them", false, false)))
        val nodes = tags()
        assertTrue(nodes.keys.containsAll(listOf("element_call_tile_me", "element_call_tile_them", "element_call_microphone", "element_call_camera", "element_call_raise_hand")))

        nodes.getValue("element_call_hang_up").config[SemanticsActions.OnClick].action!!.invoke()
        nodes.getValue("element_call_tile_them").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(
            listOf(ElementCallScreenEvent.HangUp, ElementCallScreenEvent.ToggleFullscreen("them")),
            events.filter { it !is StageChromeEvent },
        )
        // The stage reported its orientation when it appeared.
        assertTrue(events.contains(StageChromeEvent.StageAppeared(false)))
    }

    @Test
    fun `with no tiles yet the screen shows the connecting placeholder`() {
        show(emptyList())
        val nodes = tags()
        assertTrue("element_call_connecting" in nodes)
        assertTrue(nodes.keys.none { it.startsWith("element_call_tile_") })
    }
}
