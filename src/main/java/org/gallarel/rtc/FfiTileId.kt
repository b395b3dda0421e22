package org.gallarel.rtc

/**
 * Names a tile.
 */
data class FfiTileId(
    var `memberId`: String,
    var `kind`: FfiTileKind,
) {
    companion object
}
