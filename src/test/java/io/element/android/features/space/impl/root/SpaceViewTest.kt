/*
 * Renders SpaceView directly in a ComponentActivity from a mutable SpaceState, for an invite, a
 * joined space and manage mode. Each pass clicks every clickable node in tree order and compares
 * the labels it records. The plain callbacks append fixed labels, and the state's event handler
 * appends each event's toString. A change to state.value recomposes the same content, so one
 * setContent covers all three cases.
 */
package io.element.android.features.space.impl.root

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SpaceViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    private val calls = mutableListOf<String>()
    /**
     * The state starts as an invite with one room, Roses. The handler records events as strings,
     * for example "PickRoom(roomId=!roses:example.org)".
     */
    private val state = mutableStateOf(SpaceState(false, true, mapOf("!roses:example.org" to "Roses"), emptySet()) { calls += "$it" })
    private val noContent = composableLambdaInstance(1, false) { _: Composer, _: Int -> }

    private fun clickable() = composeRoots(activity.window.decorView)
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .filter { SemanticsActions.OnClick in it.config }

    /**
     * Idles the UI ten times, so the tree reflects the latest state before nodes are read.
     */
    private fun settle() = repeat(10) { idleUi() }

    @Test
    fun `an invite offers accept and decline, a joined space leave and create room, and manage mode the rooms to pick`() {
        ShadowChoreographer.setPaused(true)
        activity.setContent {
            SpaceView(
                state.value, { calls += "back" }, { _: Any? -> }, { calls += "accept" }, { calls += "decline" }, { calls += "leave" },
                { calls += "open" }, { calls += "manage" }, { calls += "create" }, Modifier, noContent, currentComposer, 0,
            )
        }
        // calls is cleared after settling, so only this pass's clicks count. A copy is returned
        // because the next pass clears the list again.
        val clickAll = {
            settle()
            calls.clear()
            clickable().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
            calls.toList()
        }
        // The room row yields both a PickRoom event and "open". The invite adds accept and decline
        // after it.
        assertEquals(listOf("back", "PickRoom(roomId=!roses:example.org)", "open", "accept", "decline"), clickAll())

        state.value = state.value.copy(isInvited = false)
        // Joined, leave and create room take the place of accept and decline.
        assertEquals(listOf("back", "PickRoom(roomId=!roses:example.org)", "open", "leave", "create"), clickAll())

        state.value = state.value.copy(isManageMode = true, selectedRoomIds = setOf("!roses:example.org"))
        // In manage mode with Roses picked, only the room pick and the RemovePickedRooms event
        // stay clickable.
        assertEquals(listOf("PickRoom(roomId=!roses:example.org)", "RemovePickedRooms"), clickAll())
    }
}
