package org.gallarel.rtc

/**
 * The tiles of a call in order, and those in the detail window.
 */
data class FfiTileRoster(
    var `tiles`: List<FfiCallTile>,
    var `detail`: List<FfiTileRef>,
) {
    companion object
}
