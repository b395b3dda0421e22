/*
 * Tests the jump-to-bottom button composable TimelineViewKtExternalSyntheticLambda15 inside an
 * AnimatedVisibility in a bare activity. show builds a new button each time it is called.
 * unread.value is read once when that lambda is made, not inside composition, so a change only
 * takes effect through another show, whose setContent replaces the shown content. Clicks and popup
 * actions are counted in plain fields. The long-click popup lives in its own window, which is why
 * nodes walks every window view rather than only the activity's.
 */
package io.element.android.features.messages.impl.timeline

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class JumpToBottomButtonTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }
    /**
     * An empty 24 by 24 dp vector; the tests only check layout and semantics, so no paths are
     * drawn.
     */
    private val icon = ImageVector.Builder("arrow", 24.dp, 24.dp, 24f, 24f).build()
    private val unread = mutableStateOf(false)
    private var clicks = 0
    private var popupActions = 0

    private fun show() {
        val button = TimelineViewKtExternalSyntheticLambda15(
            { clicks++ }, "jump", Alignment.TopCenter, unread.value, icon, "Jump", { popupActions++ },
        )
        activity.setContent {
            // The button takes this AnimatedVisibilityScope as its first argument, so it must be
            // called inside AnimatedVisibility.
            AnimatedVisibility(visible = true) { button(this, currentComposer, 0) }
        }
        idleUi()
    }

    /** The semantics nodes of every Compose root in every window (the popup has its own). */
    private fun nodes(): List<SemanticsNode> {
        // Recursively collects the RootForTest views of a hierarchy and does not search below a
        // Compose root it has found.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // windowViews covers the popup's window as well as the activity's.
        return WindowManagerGlobal.getInstance().windowViews.flatMap(::roots)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun button() = nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "jump" }

    /**
     * The popup item is the only node with text. It is null while the popup is closed, and
     * singleOrNull also gives null if more than one text node exists.
     */
    private fun popupItem() = nodes().singleOrNull { SemanticsProperties.Text in it.config }

    @Test
    fun `the button shows the unread dot only when asked, 12 dp round beside the icon`() {
        show()
        // Without unread, the button's parent layout node holds only the button.
        assertEquals(1, button().layoutNode.parent!!.children.size)

        unread.value = true
        show()
        val boxes = button().layoutNode.parent!!.children
        assertEquals(2, boxes.size)
        // 12 dp in pixels at the device density, for example 12 px at density 1, or 31.5 rounded
        // to 32 at density 2.625.
        val dotPx = (12 * activity.resources.displayMetrics.density).roundToInt()
        // The second child is the dot, and its width equals its height.
        assertEquals(dotPx, boxes[1].width)
        assertEquals(dotPx, boxes[1].height)
    }

    @Test
    fun `a click jumps, a long click opens the popup whose item runs its action and closes it`() {
        // The popup fades in: frames advance the clock, so its animation ends.
        ShadowChoreographer.setPaused(true)
        show()
        button().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)

        assertEquals(null, popupItem())
        button().config[SemanticsActions.OnLongClick].action!!.invoke()
        // One idle pass composes the popup opened by the long click.
        idleUi()
        popupItem()!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, popupActions)
        // Ten idle passes let the popup finish closing before the check that it is gone.
        repeat(10) { idleUi() }
        assertEquals(null, popupItem())
        // Neither the long click nor the popup item counts as a click.
        assertEquals(1, clicks)
    }
}
