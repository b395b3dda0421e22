package org.gallarel.rtc

/**
 * The format of a local video source.
 */
data class FfiVideoSourceConfig(
    var `width`: UInt,
    var `height`: UInt,
    var `fps`: UInt,
) {
    companion object
}
