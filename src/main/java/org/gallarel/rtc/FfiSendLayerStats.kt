package org.gallarel.rtc

/**
 * What one simulcast layer has sent.
 */
data class FfiSendLayerStats(
    var `rid`: String,
    var `bytesSent`: ULong,
) {
    companion object
}
