package org.gallarel.rtc

/**
 * What a local track has sent.
 */
data class FfiSendStats(
    var `framesSent`: ULong,
    var `bytesSent`: ULong,
    var `layers`: List<FfiSendLayerStats>,
) {
    companion object
}
