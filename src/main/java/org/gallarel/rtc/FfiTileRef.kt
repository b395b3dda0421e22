package org.gallarel.rtc

/**
 * A tile and its rank in the detail window.
 */
data class FfiTileRef(
    var `id`: FfiTileId,
    var `rank`: UInt,
) {
    companion object
}
