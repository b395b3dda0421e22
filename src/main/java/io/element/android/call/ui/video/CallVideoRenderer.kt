package io.element.android.call.ui.video

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.TileFrameCounter
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallTypography
import io.element.android.call.ui.theme.LocalElementCallStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.VideoFrame
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Renders a stream of [MatrixRtcVideoFrame]s through [CallTextureView].
 *
 * [onVideoSizeChange] receives the rotated frame size whenever it changes. [fillFraction] shrinks
 * the view from the whole container (0) towards the frame's fitted size (1), keeping it centred.
 */
@Composable
fun CallVideoRenderer(
    flow: Flow<MatrixRtcVideoFrame>,
    mirror: Boolean,
    modifier: Modifier,
    counter: TileFrameCounter? = null,
    onVideoSizeChange: ((IntSize) -> Unit)? = null,
    fillFraction: Float = 0f,
) {
    if (LocalInspectionMode.current) {
        // Previews can't bind a WebRTC surface, so show a placeholder instead.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text("video", style = (LocalElementCallStyle.current?.typography ?: ElementCallTypography.Default).bodyXsRegular, color = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).textSecondary)
        }
        return
    }

    // Holds the attached renderer and the latest frame, shared between the collector and the view.
    val handle = remember { RendererHandle() }
    // Set once a renderer has been created; the frame-collection effect relaunches when it changes.
    val rendererReady = remember { mutableStateOf(false) }
    // Rotated size of the latest frame; `Zero` until the first frame arrives.
    val viewSize = remember { mutableStateOf(IntSize.Zero) }
    // The latest size callback, so the collector always invokes the current one.
    val reportSize = rememberUpdatedState(newValue = onVideoSizeChange)
    // The lambda reads rendererReady when the effect launches, so a launch before the view exists
    // does nothing. The relaunch after the factory runs starts collecting.
    val collectEffect = remember<suspend CoroutineScope.() -> Unit>(flow, counter, reportSize, handle) {
        {
            if (rendererReady.value) {
                // This is the effect's own context. The collector switches back to it to write
                // Compose state and call the size callback.
                val composition = coroutineContext
                // This is fresh per launch and starts at 0, the packed value of IntSize.Zero, so
                // the first non-empty frame after each relaunch is always reported.
                val lastSize = Ref.LongRef()
                flow.collect(VideoFrameCollector(counter, lastSize, composition, handle, viewSize, reportSize))
            }
        }
    }
    LaunchedEffect(rendererReady.value, flow, collectEffect)

    val fillSize = viewSize.value
    val cropped = modifier.layout { measurable, constraints ->
        val maxW = constraints.maxWidth
        val maxH = constraints.maxHeight
        // With no frame yet, or with unbounded constraints, the view is measured plainly.
        if (fillFraction > 0f && fillSize.width > 0 && fillSize.height > 0 &&
            constraints.hasBoundedWidth && constraints.hasBoundedHeight
        ) {
            // Shrink from the full container towards the frame's fitted size by [fillFraction], centred.
            val k = minOf(maxW.toFloat() / fillSize.width, maxH.toFloat() / fillSize.height)
            // Example: a 1000x800 container, a 1280x720 frame and fillFraction 0.5 give k =
            // 0.78125 and a fitted 1000x562.5. The view becomes 1000x681, placed 59 px down.
            val width = (maxW + (fillSize.width * k - maxW) * fillFraction).roundToInt().coerceIn(0, maxW)
            val height = (maxH + (fillSize.height * k - maxH) * fillFraction).roundToInt().coerceIn(0, maxH)
            val placeable = measurable.measure(Constraints.fixed(width, height))
            // Reporting the full container size keeps neighbours still while the view shrinks.
            layout(maxW, maxH) { placeable.place((maxW - width) / 2, (maxH - height) / 2) }
        } else {
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        }
    }

    // The renderer is set before rendererReady flips, so the relaunched collector finds it
    // attached.
    val factoryBlock = remember(handle) { { context: Context -> CallTextureView(context).also { handle.renderer = it; rendererReady.value = true } } }
    // After this, frames are still retained in the handle but no longer drawn.
    val releaseBlock = remember(handle) { { _: CallTextureView -> handle.renderer = null; Unit } }
    val updateBlock = remember(mirror) { { view: CallTextureView -> view.eglRenderer.setMirror(mirror); Unit } }
    AndroidView(
        factory = factoryBlock,
        modifier = cropped,
        onRelease = releaseBlock,
        update = updateBlock,
    )
}

/** Wraps [frame] as a WebRTC [VideoFrame] and hands it to [view]'s renderer. */
fun render(
    view: CallTextureView,
    frame: MatrixRtcVideoFrame,
) {
    if (!frame.retain()) {
        // Already released; there's nothing left to render.
        Timber.w("MatrixRTC: dropped a video frame that was already released - something is buffering past its release")
        return
    }
    // The buffer's release callback drops the reference taken above.
    val i420 = JavaI420Buffer.wrap(
        frame.width,
        frame.height,
        frame.dataY,
        frame.strideY,
        frame.dataU,
        frame.strideU,
        frame.dataV,
        frame.strideV,
    ) { frame.release() }
    // VideoFrame expects nanoseconds, so 33_333 µs becomes 33_333_000 ns.
    val videoFrame = VideoFrame(i420, frame.rotationDegrees, frame.timestampUs * 1_000L)
    try {
        // A sink that keeps the frame past this call retains it itself, so the release below
        // doesn't free a queued frame.
        view.eglRenderer.onFrame(videoFrame)
    } finally {
        // The wrapper's reference is always released here.
        videoFrame.release()
    }
}
