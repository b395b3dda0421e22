package io.element.android.call.ui

import androidx.compose.ui.geometry.Rect
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.impl.SharedFrameStream
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** One tile of the call stage: whose it is, whether it shows a screen share and whether the call made it a hero. */
data class CallTileData(
    @JvmField val tileId: String,
    @JvmField val isLocal: Boolean,
    val isScreenShare: Boolean,
    val isHero: Boolean = false,
)

/** The stage's width and the gap between its tiles. */
data class CallStageMetrics(
    @JvmField val width: Float,
    @JvmField val gap: Float,
)

/** Where the stage places its tiles, by tile id. */
class CallStageLayout(val tiles: Map<String, Rect>) {
    data class GridPosition(val row: Int, val column: Int)

    /** How far the stage scrolls to show its lowest tile in a viewport of [height]. */
    fun maxScroll(height: Float): Float = ((tiles.values.maxOfOrNull { it.bottom } ?: 0f) - height).coerceAtLeast(0f)
}

/** Tells the stage's own scrolls apart from the user's. */
class UserScrollTracker {
    var isAppScrolling: Boolean = false
        private set

    suspend fun appScroll(block: suspend () -> Unit) {
        isAppScrolling = true
        try {
            block()
        } finally {
            isAppScrolling = false
        }
    }
}

/** A slot of the stage; a sticky slot stays in view. */
data class TileSlot(val isSticky: Boolean, val rect: Rect)

/** The video a rendered tile shows: the frames of a [SharedFrameStream], while collected. */
class AllocatedSink(private val stream: SharedFrameStream) : Flow<MatrixRtcVideoFrame> {
    override suspend fun collect(collector: FlowCollector<MatrixRtcVideoFrame>) = callbackFlow {
        val stop = stream.listen { trySend(it) }
        awaitClose(stop)
    }.collect(collector)
}

/** How the stage picks the tile it puts in the spotlight. */
object CallSpotlight {
    interface Choice
}
