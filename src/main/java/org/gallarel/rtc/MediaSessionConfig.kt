package org.gallarel.rtc

data class MediaSessionConfig(
    /** Stability tuning, or `null` when not set. */
    var stability: FfiStabilityConfig? = null
) {
    /**
     * The empty companion lets callers declare extension functions on MediaSessionConfig itself.
     */
    companion object
}
