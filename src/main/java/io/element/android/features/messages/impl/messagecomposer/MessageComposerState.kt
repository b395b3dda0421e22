package io.element.android.features.messages.impl.messagecomposer

import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState

/**
 * The state of the message composer: the editor's text, the voice recorder's state, [onSend] to send
 * what is typed and [onVoiceRecorderEvent] for the record button.
 */
class MessageComposerState(
    val textEditorState: TextEditorState,
    val voiceMessageState: VoiceMessageState,
    val onSend: () -> Unit,
    val onVoiceRecorderEvent: (VoiceMessageRecorderEvent) -> Unit,
)
