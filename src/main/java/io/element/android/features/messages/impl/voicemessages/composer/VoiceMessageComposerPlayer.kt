package io.element.android.features.messages.impl.voicemessages.composer

// Plays back the voice message being composed.
class VoiceMessageComposerPlayer {
    // What the composer's player holds: nothing yet, or the composed media with the player's state.
    sealed interface InternalState {
        data object NotLoaded : InternalState

        data class Loaded(val mediaId: Any, val playerState: Any?) : InternalState
    }

    /** What the player shows: whether it plays the composed message. */
    data class State(val playState: PlayState)

    enum class PlayState { Playing, Stopped }
}
