package org.gallarel.rtc

/**
 * The receive stats of one stream.
 */
data class FfiStreamStats(
    var `stream`: FfiStreamRef,
    var `stats`: FfiReceiveStats,
) {
    companion object
}
