package org.gallarel.rtc

/**
 * How long a tile must stay ahead or behind before the roster moves it.
 */
data class FfiStabilityConfig(
    var `promoteMs`: ULong,
    var `demoteMs`: ULong,
    var `coalesceMs`: ULong,
) {
    companion object
}
