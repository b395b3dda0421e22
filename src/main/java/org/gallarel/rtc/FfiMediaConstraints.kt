package org.gallarel.rtc

/**
 * What a receiver asks of a stream.
 */
data class FfiMediaConstraints(
    var `detail`: FfiVideoDetail,
) {
    companion object
}
