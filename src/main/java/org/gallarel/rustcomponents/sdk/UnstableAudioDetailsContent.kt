/*
 * Holds an audio clip's duration and waveform samples as plain mutable data.
 */
package org.gallarel.rustcomponents.sdk

data class UnstableAudioDetailsContent(
    var `duration`: java.time.Duration,
    var `waveform`: List<UShort>,
) {
    companion object
}
