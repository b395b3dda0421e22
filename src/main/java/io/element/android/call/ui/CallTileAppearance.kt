package io.element.android.call.ui

/** How a tile is shown: filling the screen or in the spotlight. */
enum class CallTileAppearance {
    Fullscreen, Spotlight;

    /** How far a tile's video is fitted rather than cropped: fullscreen and shared screens show all of it. */
    fun fitFor(data: CallTileData): Float = if (this == Fullscreen || data.isScreenShare) 1f else 0f
}

/** The receive statistics of a tile. */
class TileStats

/** The zoom a tile's video is drawn with; [None] draws it unscaled. */
data class VideoTransform(val scale: Float) {
    companion object {
        @JvmField val None = VideoTransform(1f)
    }
}
