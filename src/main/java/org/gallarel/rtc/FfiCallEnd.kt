package org.gallarel.rtc

/**
 * Why a call ended.
 */
sealed class FfiCallEnd {
    object Left : FfiCallEnd()

    object Declined : FfiCallEnd()

    object Unanswered : FfiCallEnd()

    object RingNotSent : FfiCallEnd()

    object OthersLeft : FfiCallEnd()

    object Empty : FfiCallEnd()

    object SlotClosed : FfiCallEnd()

    data class ConnectionClosed(val `message`: String) : FfiCallEnd() {
        companion object
    }

    companion object
}
