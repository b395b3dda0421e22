package org.gallarel.rtc

/**
 * The media connection of a call.
 */
sealed class FfiMediaPhase {
    object Connecting : FfiMediaPhase()

    data class Connected(val `degraded`: Boolean) : FfiMediaPhase() {
        companion object
    }

    companion object
}
