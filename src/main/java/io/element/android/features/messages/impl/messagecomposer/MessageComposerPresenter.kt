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
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.SendHandle
import org.gallarel.rustcomponents.sdk.Timeline

/**
 * The presenter of the message composer: it keeps the typed text and sends it, in [scope], through
 * the SDK [room]'s timeline; a blank text sends nothing. It holds the room's slash-command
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
    private var timeline: Timeline? = null
    private var voiceMessageState by mutableStateOf<VoiceMessageState>(VoiceMessageState.Idle)

    @Suppress("UNUSED_PARAMETER")
    fun present(composer: Composer, changed: Int): MessageComposerState =
        MessageComposerState(TextEditorState.Markdown(text), voiceMessageState, ::send) { event ->
            voiceMessageState = if (event == VoiceMessageRecorderEvent.Start) VoiceMessageState.Recording else VoiceMessageState.Idle
        }

    private fun send() {
        val body = text.text
        if (body.isBlank()) return
        text.text = ""
        scope.launch {
            val timeline = timeline ?: room.timeline().also { timeline = it }
            timeline.createMessageContent(MessageType.Text(TextMessageContent(body, null)))?.let { onSent(timeline.send(it)) }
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
