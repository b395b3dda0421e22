package org.gallarel.rtc

/**
 * A frame of 16-bit PCM audio.
 */
data class FfiAudioFrame(
    var `sampleRate`: UInt,
    var `channels`: UInt,
    var `data`: ByteArray,
) {
    companion object
}
