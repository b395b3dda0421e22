/*
 * Tests the scroll helper composable TimelineViewKtExternalSyntheticLambda14, placed in a Box over
 * a 50-item LazyColumn that shares list with it. The frame clock is paused, so scrolling and the
 * button's animations only advance through settle's idle passes. The button appears once the list
 * leaves index 0. While the timeline is live, a click scrolls back; while isLive is false, a click
 * calls the jump-to-live callback instead and leaves the list where it is.
 */
package io.element.android.features.messages.impl.timeline

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.model.NewEventState
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class TimelineScrollHelperTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }
    private val list = LazyListState()
    private val isLive = mutableStateOf(true)
    private var jumpsToLive = 0

    /**
     * Reads the first Compose root under android.R.id.content, which assumes setContent placed one
     * root view there; returns null when no node carries the jump tag.
     */
    private fun jumpButton() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup)
        .getChildAt(0).let { it as RootForTest }.semanticsOwner.getAllSemanticsNodes(true)
        .singleOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == JUMP_TO_BOTTOM_TAG }

    /**
     * Ten idle passes, so paused-clock animations and scrolls get enough frames to finish.
     */
    private fun settle() = repeat(10) { idleUi() }

    @Test
    fun `the jump button shows once the list leaves its live end and brings it back, or asks for the live timeline`() {
        ShadowChoreographer.setPaused(true)
        activity.setContent {
            Box {
                LazyColumn(Modifier.height(100.dp), state = list) { items(50) { Box(Modifier.size(20.dp)) } }
                // isLive.value is read inside composition, so setting it later recomposes the
                // helper with the new value.
                TimelineViewKtExternalSyntheticLambda14(
                    false, list, NewEventState.None, isLive.value, FocusRequestState.None, true,
                    JumpToUnreadState.Hidden, {}, {}, { jumpsToLive++ }, {}, {}, 0,
                )(currentComposer, 0)
            }
        }
        settle()
        assertNull(jumpButton())

        runBlocking { list.scrollToItem(10) }
        settle()
        jumpButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // While live, the click scrolled the list back to index 0, and at that end the button is
        // gone.
        assertEquals(0, list.firstVisibleItemIndex)
        assertNull(jumpButton())

        isLive.value = false
        runBlocking { list.scrollToItem(10) }
        settle()
        jumpButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertEquals(1, jumpsToLive)
        // The list stays at index 10, because this click only asked for the live timeline.
        assertEquals(10, list.firstVisibleItemIndex)
    }
}
