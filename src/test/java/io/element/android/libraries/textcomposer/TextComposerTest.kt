/*
 * Composes two pieces of the composer screen in a ComponentActivity and drives them through
 * semantics actions. buttons picks the enabled clickable nodes that are not text fields, and click
 * runs a node's action then lets the UI settle so the next lookup sees the new state. The first
 * test shows that an empty composer offers only the record button, which starts or stops per
 * VoiceMessageState, and that typed text swaps it for send. The second shows the title row naming
 * a direct chat by the nickname set in ContactNicknames.
 */
package io.element.android.libraries.textcomposer

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import io.element.android.features.messages.impl.SharedHistoryIcon
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.theme.ContactNicknames
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextComposerTest {
    init {
        restartUiDispatcher()
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Leaving out SetText nodes keeps the text field out, so single finds the one button.
     */
    private fun buttons() = nodes().filter {
        SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && SemanticsProperties.Disabled !in it.config
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idleUi()
    }

    @Test
    fun `an empty composer records voice messages, and typed text is sent instead`() {
        val text = MarkdownTextEditorState("")
        val voice = mutableStateOf<VoiceMessageState>(VoiceMessageState.Idle)
        val calls = mutableListOf<Any?>()
        val none = {}
        val ignore = { _: Any? -> }
        activity.setContent {
            // Only the callbacks the test checks record anything; the rest do nothing. voice.value
            // is read inside the content, so setting it later recomposes.
            `TextComposerKt$$ExternalSyntheticLambda3`(
                TextEditorState.Markdown(text), voice.value, MessageComposerMode.Normal, { calls += "send" }, none, none, none, none,
                { event: VoiceMessageRecorderEvent -> calls += event }, ignore, none, none, { typing: Boolean -> calls += typing }, ignore,
                ignore, ignore, { _: Composer, _: Int -> }, none, Modifier, true, true, 0, 0, 0,
            ).invoke(currentComposer, 0)
        }
        idleUi()
        // With no text the single enabled button is the record one, and its click gives Start.
        click(buttons().single())
        // In the Recording state the same slot stops the recording.
        voice.value = VoiceMessageState.Recording
        idleUi()
        click(buttons().single())
        assertEquals(listOf(VoiceMessageRecorderEvent.Start, VoiceMessageRecorderEvent.Stop), calls)

        calls.clear()
        // Typing goes through the field's SetText action, which writes into the
        // MarkdownTextEditorState.
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hi"))
        idleUi()
        assertEquals("hi", text.text)
        click(buttons().single())
        // Typing reports true through the typing callback before the send click adds send.
        assertEquals(listOf(true, "send"), calls)
    }

    @Test
    fun `the top bar's title row shows a direct chat under its nickname and hands on its click`() {
        // ContactNicknames is global, so the nickname is set only for this composition and cleared
        // once it has settled.
        ContactNicknames.set("@bob:example.org", "Bobby")
        val clicks = mutableListOf<String>()
        activity.setContent {
            `TextComposerKt$$ExternalSyntheticLambda12`(
                { clicks += "title" }, "Bob", persistentListOf(MatrixUser("@bob:example.org")), AvatarData("!room:example.org", "Bob"),
                true, null, IdentityState.Verified, SharedHistoryIcon.SHARED,
            ).invoke(currentComposer, 0)
        }
        idleUi()
        ContactNicknames.set("@bob:example.org", null)
        val texts = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        // The nickname of the direct chat's member shows in the title.
        assertEquals(true, "Bobby" in texts)
        click(buttons().single())
        assertEquals(listOf("title"), clicks)
    }
}
