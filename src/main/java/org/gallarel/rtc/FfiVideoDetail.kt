package org.gallarel.rtc

/**
 * The video detail asked for a stream.
 */
sealed class FfiVideoDetail {
    object Auto : FfiVideoDetail()

    data class Dimensions(val `width`: UInt, val `height`: UInt) : FfiVideoDetail() {
        companion object
    }

    data class Quality(val `limit`: FfiQualityLimit) : FfiVideoDetail() {
        companion object
    }

    companion object
}
