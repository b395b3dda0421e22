package org.gallarel.rtc

/**
 * A frame of I420 video.
 */
data class FfiVideoFrameData(
    var `width`: UInt,
    var `height`: UInt,
    var `data`: ByteArray,
) {
    companion object
}
