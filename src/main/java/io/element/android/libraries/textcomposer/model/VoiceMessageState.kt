package io.element.android.libraries.textcomposer.model

/** Whether a voice message is being recorded. */
sealed interface VoiceMessageState {
    data object Idle : VoiceMessageState

    data object Recording : VoiceMessageState
}
