/*
 * Drives `TextFieldImplKt$$ExternalSyntheticLambda26` through its branches, each picked by the
 * integer its constructor takes first, inside a Robolectric activity whose choreographer is
 * paused. The measure branch is hung on a layout modifier and judged by the pixel heights that
 * onSizeChanged reports. The other branches are composed directly and judged through the merged
 * semantics tree, by clicking their nodes and reading which ids landed in calls. Every test sets
 * content and settles before it asserts.
 */
package androidx.compose.material3.internal

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class TextFieldImplLambda26Test {
    /**
     * Property initializers and init blocks run in declaration order, so this activity is built
     * before the init block runs; JUnit makes a new instance per test, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
        // Frames come only as the looper's clock moves on, so that an endless animation ends each idleUi().
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Ids of the branches whose callback ran, in the order they ran.
     */
    private val calls = mutableListOf<Int>()

    private fun nodes() = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun clickable(): List<SemanticsNode> = nodes().filter { SemanticsActions.OnClick in it.config }

    /**
     * Ten idle passes rather than one, so work posted while one pass runs gets its turn in a later
     * pass.
     */
    private fun settle() = repeat(10) { idleUi() }

    /**
     * Gives the branch with this id a callback that appends that same id to calls, so a click can
     * be traced back to its branch.
     */
    private fun lambda(id: Int) = `TextFieldImplKt$$ExternalSyntheticLambda26`(id) { calls += id }

    @Composable
    private fun measured(minHeight: Dp, outer: Modifier, onHeight: (Int) -> Unit) {
        val minimum: () -> Dp = { minHeight }
        val lambda = `TextFieldImplKt$$ExternalSyntheticLambda26`(0, minimum)
        // The lambda is called as the measure block with the layout scope as receiver, and its
        // result is cast to MeasureResult; the 10 dp spacer sets the child's own height.
        Box(outer.layout { measurable, constraints -> lambda(this, measurable, constraints) as MeasureResult }.onSizeChanged { onHeight(it.height) }) {
            Spacer(Modifier.size(10.dp))
        }
    }

    @Test
    fun `the measure branch raises a child to the minimum height, no higher than allowed, and leaves it without a minimum`() {
        val heights = IntArray(3)
        var density = 0f
        activity.setContent {
            density = LocalDensity.current.density
            Column {
                measured(48.dp, Modifier) { heights[0] = it }
                measured(48.dp, Modifier.heightIn(max = 30.dp)) { heights[1] = it }
                measured(Dp.Unspecified, Modifier) { heights[2] = it }
            }
        }
        settle()
        // The 10 dp child is raised to 48 dp, capped at 30 dp by heightIn(max = 30.dp), and left
        // at 10 dp with Dp.Unspecified; at density 2 that is 96, 60 and 20 pixels.
        assertEquals(listOf(48, 30, 10).map { (it * density).roundToInt() }, heights.toList())
    }

    @Test
    fun `each button and list item branch hands its click on, and the invisible button takes none`() {
        val ids = listOf(1, 2, 3, 5, 7, 9, 10, 11, 12, 13, 16, 17, 18, 21)
        activity.setContent {
            Column {
                ids.forEach { lambda(it)(null, currentComposer, 0) }
                // Branch 6 is the one given the column's scope as its receiver.
                lambda(6).let { column -> column(this, currentComposer, 0) }
            }
        }
        settle()
        val buttons = clickable()
        // One clickable node per listed id plus one for branch 6.
        assertEquals(ids.size + 1, buttons.size)
        buttons.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        // Both lists are sorted, since the semantics order of the nodes need not match the order
        // they were composed in.
        assertEquals((ids + 6).sorted(), calls.sorted())
    }

    @Test
    fun `the load-more branch shows a progress indicator and asks for more once`() {
        activity.setContent { lambda(14)(null, currentComposer, 0) }
        settle()
        assertTrue(nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
        // Branch 14 calls back with no click, and only once across all the settle passes.
        assertEquals(listOf(14), calls)
        // The indicator's endless animation is ended, so that it asks for no frames in later tests.
        activity.setContent { }
        settle()
    }

    @Test
    fun `the alert branch lays out a scrolling column whose one button hands its click on`() {
        activity.setContent { lambda(99)(null, currentComposer, 0) }
        settle()
        assertTrue(nodes().any { SemanticsActions.ScrollBy in it.config })
        clickable().single().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(99), calls)
    }
}
