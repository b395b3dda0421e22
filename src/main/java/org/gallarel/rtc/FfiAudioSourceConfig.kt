package org.gallarel.rtc

/**
 * The format of a local audio source.
 */
data class FfiAudioSourceConfig(
    var `sampleRate`: UInt,
    var `channels`: UInt,
) {
    companion object
}
