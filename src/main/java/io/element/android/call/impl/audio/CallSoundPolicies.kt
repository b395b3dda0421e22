package io.element.android.call.impl.audio

/** Whether participants joining and leaving are heard. */
class JoinLeaveSoundPolicy {
    var isSilenced: Boolean = false
}

/** Whether raised hands are heard, and when the last one was (elapsed realtime). */
class RaisedHandSoundPolicy {
    var isSilenced: Boolean = false
    var lastPlayedAtMs: Long? = null
}
