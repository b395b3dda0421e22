/*
 * Checks four different bodies of AudioDevicePickerLambda3, each built from its own set of
 * arguments. Each body is composed in a Robolectric activity, and the test reads the resulting
 * semantics tree. show replaces the activity content and idles the UI, and every assertion after
 * it reads nodes through nodes, withText or textColor, so show has to run first in each test.
 * withText also works as an existence check, because it throws when no node carries the text.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.TextLayoutResult
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.compound.theme.compoundLight
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioDevicePickerLambda3Test {
    /**
     * Each test gets a fresh activity, because JUnit builds a new instance of the class for every
     * test method.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    /**
     * Goes from the content frame to its ComposeView, then casts that view's first child to
     * RootForTest to reach the semantics owner. Passing true asks for the merged semantics tree.
     */
    private fun nodes(): List<SemanticsNode> {
        val root = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true)
    }

    /**
     * Returns the first node whose Text list holds an exact match. first throws
     * NoSuchElementException when no node matches, so a bare call asserts that the text is on
     * screen.
     */
    private fun withText(text: String) = nodes().first { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }

    /**
     * Calls each lambda with the current composer inside one Column, so their nodes appear in
     * argument order. A later call replaces the earlier content entirely.
     */
    private fun show(vararg lambdas: AudioDevicePickerLambda3) {
        activity.setContent { Column { lambdas.forEach { it(currentComposer, 0) } } }
        idleUi()
    }

    /**
     * The layout-result action appends the node's TextLayoutResult to the list. single fails
     * unless exactly one layout comes back, and the colour is read from the style the text was
     * laid out with.
     */
    private fun textColor(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        withText(text).config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color
    }

    @Test
    fun `the audio device picker lists the devices, marks the selected one and hands a choice on`() {
        val speaker = CallAudioDevice("Speaker")
        val earpiece = CallAudioDevice("Earpiece")
        val chosen = mutableListOf<CallAudioDevice>()
        show(
            AudioDevicePickerLambda3(speaker, false, { chosen += speaker }, 0),
            AudioDevicePickerLambda3(earpiece, true, { chosen += earpiece }, 0),
        )
        // Only the device rows are expected to carry Selected, in the order they were passed to
        // show: speaker, then earpiece.
        val rows = nodes().filter { SemanticsProperties.Selected in it.config }
        assertEquals(listOf(false, true), rows.map { it.config[SemanticsProperties.Selected] })
        // Clicking the first row runs only the speaker's callback, which the next assertion checks
        // by expecting a single entry.
        rows[0].config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(speaker), chosen)
    }

    @Test
    fun `the title and description row draws its texts in the critical colours only when flagged`() {
        // Both rows share the trailing argument and differ only in the flag. Under compoundLight,
        // true gives textCriticalPrimary and false gives textPrimary.
        show(AudioDevicePickerLambda3("Leave", true, "For everyone", 11), AudioDevicePickerLambda3("Mute", false, "Only you", 11))
        assertEquals(compoundLight.textCriticalPrimary, textColor("Leave"))
        assertEquals(compoundLight.textPrimary, textColor("Mute"))
        // These calls only assert that the descriptions are displayed; their colours are not
        // checked.
        withText("For everyone")
        withText("Only you")
    }

    @Test
    fun `the space room row shows the room's name and is clickable only while enabled`() {
        var clicks = 0
        show(AudioDevicePickerLambda3(RoomInfo("!a:x.org", "Garden"), true, { clicks++ }, 10))
        // single fails unless the enabled row exposes exactly one clickable node.
        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // "G" is the first letter of "Garden" and must appear as a text node of its own.
        withText("G")
        assertEquals(1, clicks)

        show(AudioDevicePickerLambda3(RoomInfo("!a:x.org", "Garden"), false, { clicks++ }, 10))
        // When disabled, the full name is still shown and some node is marked Disabled.
        withText("Garden")
        assertTrue(nodes().any { SemanticsProperties.Disabled in it.config })
    }

    @Test
    fun `the lazy column shows the content handed to it, inset unless flagged`() {
        // The content receives an untyped scope and casts it to LazyListScope to add one item, so
        // the lazy column must hand in a real LazyListScope or the cast throws.
        val content = { scope: Any? -> (scope as LazyListScope).item { Text("only item") } }
        show(AudioDevicePickerLambda3(Arrangement.Top, true, content, 12))
        // With the flag true, the item starts at the root's left edge, 0 px.
        assertEquals(0f, withText("only item").boundsInRoot.left)

        show(AudioDevicePickerLambda3(Arrangement.Top, false, content, 12))
        val inset = withText("only item").boundsInRoot.left
        // With the flag false, the item is inset by 8 dp. At a density of 2.0 that would be 16 px,
        // so the expectation scales with the device density instead of fixing pixels.
        assertEquals(8f * activity.resources.displayMetrics.density, inset)
    }
}
