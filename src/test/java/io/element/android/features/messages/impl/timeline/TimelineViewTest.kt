/*
 * Renders the full TimelineView with a TimelineState for "@me:example.org", ignoring callbacks and
 * a fresh LazyListState, and checks only the list's semantics. The callbacks take one or two
 * arguments and discard them, so the view composes without any presenter. The list is found as the
 * one node with a vertical scroll range in the first Compose root under the content view.
 */
package io.element.android.features.messages.impl.timeline

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    @Test
    fun `the timeline draws its list from the bottom up, scrollable by the user`() {
        val state = TimelineState(false, TimelineRoomInfo(UserId("@me:example.org")))
        val none: (Any?) -> Unit = {}
        val none2: (Any?, Any?) -> Unit = { _, _ -> }
        activity.setContent {
            TimelineView(
                state, TimelineProtectionState(), none, none, none, none2, none, none, none2, none2, none, none, none,
                Modifier, LazyListState(), object : NestedScrollConnection {}, 0f, currentComposer, 0, 0,
            )
        }
        idleUi()
        // The first child of the content view's first child must be the Compose root, or the cast
        // fails.
        val root = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!
            .let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as RootForTest }
        val list = root.semanticsOwner.getAllSemanticsNodes(true).single { SemanticsProperties.VerticalScrollAxisRange in it.config }
        // reverseScrolling set means item 0 sits at the bottom, so the list grows from the bottom
        // up.
        assertTrue(list.config[SemanticsProperties.VerticalScrollAxisRange].reverseScrolling)
        // The ScrollBy action shows that the list can be scrolled.
        assertTrue(SemanticsActions.ScrollBy in list.config)
    }
}
