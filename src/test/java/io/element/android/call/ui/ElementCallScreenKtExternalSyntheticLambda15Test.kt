/*
 * Exercises ElementCallScreenKtExternalSyntheticLambda15, which is built from an integer and a
 * callback and behaves differently for each integer used here. Some instances are invoked directly
 * with plain arguments; others are composed in a Robolectric activity and clicked through the
 * semantics tree. Every instance hands its output to a callback that appends to received, and each
 * test asserts on that list.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import io.element.android.features.rageshake.api.screenshot.ImageResult
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.wysiwyg.link.Link
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElementCallScreenKtExternalSyntheticLambda15Test {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Filled by the callback in call order. It starts empty in every test, because JUnit creates a
     * new instance per test.
     */
    private val received = mutableListOf<Any?>()

    init {
        restartUiDispatcher()
    }

    private fun nodes(): List<SemanticsNode> {
        val root = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun show(classId: Int) {
        val lambda = ElementCallScreenKtExternalSyntheticLambda15(classId) { received += it }
        activity.setContent { lambda(currentComposer, 0) }
        idleUi()
    }

    /**
     * Clicks every clickable node in semantics order, so the expected list follows the order of
     * the buttons in the tree.
     */
    private fun clickAll() = nodes().filter { SemanticsActions.OnClick in it.config }.forEach { it.config[SemanticsActions.OnClick].action!!() }

    @Test
    fun `both link bodies hand the url and text on as one link`() {
        // Two instances with different integers share one contract: each takes a url and a text
        // and hands on one Link built from them.
        ElementCallScreenKtExternalSyntheticLambda15(2) { received += it }("https://a.org", "a")
        ElementCallScreenKtExternalSyntheticLambda15(3) { received += it }("https://b.org", "b")
        assertEquals(listOf(Link("https://a.org", "a"), Link("https://b.org", "b")), received)
    }

    @Test
    fun `rageshake detection starts on resume, stops on pause and ignores other lifecycle events`() {
        val observer = ElementCallScreenKtExternalSyntheticLambda15(4) { received += it }
        // Sends the events in lifecycle order. Only ON_RESUME and ON_PAUSE produce output, so four
        // events give two entries.
        for (event in listOf(Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP)) {
            observer(activity as LifecycleOwner, event)
        }
        assertEquals(listOf(RageshakeDetectionEvent.StartDetection, RageshakeDetectionEvent.StopDetection), received)
    }

    @Test
    fun `the analytics footer hands on true to accept and false to decline`() {
        show(1)
        clickAll()
        // The two clickable nodes hand on true and then false.
        assertEquals(listOf(true, false), received)
    }

    @Test
    fun `the back button hands its click on`() {
        show(6)
        clickAll()
        assertEquals(listOf(Unit), received)
    }

    @Test
    fun `the screenshot body hands on a picture of the window`() {
        show(5)
        // Idles three more times so that work posted during earlier passes also runs before
        // received is read.
        repeat(3) { idleUi() }
        val result = received.single() as ImageResult.Success
        val root = activity.window.decorView.rootView
        // The captured bitmap must match the decor root view's width and height exactly.
        assertEquals(root.width to root.height, result.data.width to result.data.height)
    }
}
