package org.gallarel.rtc

/**
 * FfiReactionsConfig() gives enabled, 3000 ms windows, 10000 ms max age; ULong forbids negatives.
 */
data class FfiReactionsConfig(
    var enabled: Boolean = true,
    var activeWindowMs: ULong = 3000uL,
    /** Cooldown after sending a reaction (milliseconds). */
    var sendCooldownMs: ULong = 3000uL,
    var maxAgeMs: ULong = 10000uL,
) {
    companion object
}
