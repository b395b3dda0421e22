package org.gallarel.rtc

/**
 * The state of a call: Connecting, then Calling while a direct call rings, Connected, and Ended.
 */
sealed class FfiCallStatus {
    object Connecting : FfiCallStatus()

    data class Calling(val `callee`: String, val `ring`: FfiRingPhase, val `media`: FfiMediaPhase) : FfiCallStatus() {
        companion object
    }

    data class Connected(val `sinceMs`: ULong, val `degraded`: Boolean) : FfiCallStatus() {
        companion object
    }

    data class Ended(val `reason`: FfiCallEnd) : FfiCallStatus() {
        companion object
    }

    companion object
}
