package io.element.android.features.messages.impl.messagecomposer

import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState

/**
 * The state of the message composer: the editor's text, the voice recorder's state, [onSend] to send
 * what is typed, [onVoiceRecorderEvent] for the record button and [onToggleTextFormatting] to show or
 * hide the rich-text formatting bar.
 */
class MessageComposerState(
    val textEditorState: TextEditorState,
    val voiceMessageState: VoiceMessageState,
    val onSend: () -> Unit,
    val onVoiceRecorderEvent: (VoiceMessageRecorderEvent) -> Unit,
    val onToggleTextFormatting: () -> Unit,
)
