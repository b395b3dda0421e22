package io.element.android.call.ui

/** Frames received by one tile and the size of the last one, for the tile statistics. */
class TileFrameCounter {
    var frames = 0
    var lastWidth = 0
    var lastHeight = 0
}
