package org.gallarel.rtc

/**
 * The kind of a tile.
 */
enum class FfiTileKind {
    PERSON, SCREEN_SHARE;

    companion object
}
