package org.gallarel.rtc

/**
 * The ring of a direct call: being sent, then ringing until sentAtMs + lifetimeMs.
 */
sealed class FfiRingPhase {
    object Sending : FfiRingPhase()

    data class Ringing(val `sentAtMs`: ULong, val `lifetimeMs`: ULong) : FfiRingPhase() {
        companion object
    }

    companion object
}
