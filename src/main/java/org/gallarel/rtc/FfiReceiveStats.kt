package org.gallarel.rtc

/**
 * What has been received on a stream.
 */
data class FfiReceiveStats(
    var `framesReceived`: ULong,
    var `bytesReceived`: ULong,
) {
    companion object
}
