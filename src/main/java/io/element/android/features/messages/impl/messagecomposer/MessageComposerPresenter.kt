package io.element.android.features.messages.impl.messagecomposer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.element.android.wysiwyg.compose.RichTextEditorState
import org.gallarel.rustcomponents.sdk.FormattedBody
import org.gallarel.rustcomponents.sdk.MessageFormat
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.SendHandle
import org.gallarel.rustcomponents.sdk.Timeline

/**
 * The presenter of the message composer: it keeps the typed text, as markdown or, while the
 * formatting bar is shown, as rich text, and sends it, in [scope], through the SDK [room]'s
 * timeline; a blank text sends nothing. It holds the room's slash-command
 * [commandParser] and [commandExecutor], and hands each send's handle to [onSent].
 */
class MessageComposerPresenter(
    private val room: Room,
    private val scope: CoroutineScope,
    val commandParser: Any? = null,
    val commandExecutor: Any? = null,
    private val onSent: (SendHandle) -> Unit = {},
) {
    private val text = MarkdownTextEditorState("")
    private var richText: RichTextEditorState? by mutableStateOf(null)
    private var timeline: Timeline? = null
    private var voiceMessageState by mutableStateOf<VoiceMessageState>(VoiceMessageState.Idle)

    @Suppress("UNUSED_PARAMETER")
    fun present(composer: Composer, changed: Int): MessageComposerState =
        MessageComposerState(
            richText?.let { TextEditorState.Rich(it) } ?: TextEditorState.Markdown(text), voiceMessageState, ::send,
            { event -> voiceMessageState = if (event == VoiceMessageRecorderEvent.Start) VoiceMessageState.Recording else VoiceMessageState.Idle },
            ::toggleTextFormatting,
        )

    // The formatting bar edits the text as rich text, which goes back to markdown when it is hidden.
    private fun toggleTextFormatting() {
        val rich = richText
        if (rich == null) {
            richText = RichTextEditorState().also { it.setMarkdown(text.text) }
        } else {
            text.text = rich.messageMarkdown
            richText = null
        }
    }

    // Rich text is sent as its markdown, with its HTML as the formatted body.
    private fun send() {
        val rich = richText
        val body = rich?.messageMarkdown ?: text.text
        if (body.isBlank()) return
        val formatted = rich?.let { FormattedBody(MessageFormat.Html, it.messageHtml) }
        text.text = ""
        rich?.setMarkdown("")
        scope.launch {
            val timeline = timeline ?: room.timeline().also { timeline = it }
            timeline.createMessageContent(MessageType.Text(TextMessageContent(body, formatted)))?.let { onSent(timeline.send(it)) }
        }
    }

    /**
     * Makes the composer's presenter for an SDK room, with the slash-command parser and
     * executor that the room graph's [commandParser] and [commandExecutor] build.
     */
    interface Factory {
        fun create(room: Room, scope: CoroutineScope): MessageComposerPresenter

        class Impl(
            private val commandParser: Provider<*>? = null,
            private val commandExecutor: Provider<*>? = null,
            private val onSent: (SendHandle) -> Unit = {},
        ) : Factory {
            override fun create(room: Room, scope: CoroutineScope) =
                MessageComposerPresenter(room, scope, commandParser?.invoke(), commandExecutor?.invoke(), onSent)
        }
    }
}
