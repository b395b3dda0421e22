package io.element.android.call.ui.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.TileFrameCounter
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * A `FlowCollector` collecting video frames and drawing them on the attached renderer.
 */
internal class VideoFrameCollector (
    private val frameCounter: TileFrameCounter?,
    private val lastSize: Ref.LongRef,
    private val composition: CoroutineContext,
    private val handle: RendererHandle,
    private val videoSize: MutableState<IntSize>,
    private val currentOnVideoSizeChange: State<((IntSize) -> Unit)?>
) : FlowCollector<MatrixRtcVideoFrame> {
    override suspend fun emit(value: MatrixRtcVideoFrame) {
        val frame = value
        // Optional per-tile statistics: frames received and their resolution.
        frameCounter?.let { frameCounter ->
            val width = frame.width
            val height = frame.height
            frameCounter.frames++
            frameCounter.lastWidth = width
            frameCounter.lastHeight = height
        }
        // Only report the size when it changes, so steady streams don't relayout per frame.
        val size = if (frame.rotationDegrees % 180 == 0) IntSize(frame.width, frame.height) else IntSize(frame.height, frame.width)
        if (size.packedValue != lastSize.element) {
            lastSize.element = size.packedValue
            // State and the callback are only touched on the composition's context.
            withContext(composition) {
                videoSize.value = size
                currentOnVideoSizeChange.value?.invoke(size)
            }
        }
        synchronized(handle.lock) {
            // Keep a retained reference to the latest frame and draw it if a renderer is attached.
            if (frame.retain()) {
                handle.lastFrame?.release()
                handle.lastFrame = frame
            }
            // render takes its own reference, so the one held in lastFrame survives drawing.
            handle.renderer?.let { render(it, frame) }
        }
    }
}
