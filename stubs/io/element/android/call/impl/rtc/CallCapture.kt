/*
 * A stand-in for the camera and microphone capture (devices that can't be had here). The camera
 * draws a moving test pattern as I420 frames; the microphone captures silence, or a 440 Hz tone
 * while the test tone is on. Frames go to the media session's local track (the camera's also to its
 * local preview, [CallVideoCapture.frames]).
 */
package io.element.android.call.impl.rtc

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.sin
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.gallarel.rtc.FfiAudioFrame
import org.gallarel.rtc.FfiLocalTrack
import org.gallarel.rtc.FfiVideoFrameData

class CallVideoCapture(val width: Int = 320, val height: Int = 240, val fps: Int = 15) {
    private var job: Job? = null

    /** The captured frames as the local preview shows them. */
    val frames = MutableSharedFlow<MatrixRtcVideoFrame>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    var isFront: Boolean = true
        private set

    fun start(scope: CoroutineScope, track: FfiLocalTrack) {
        job?.cancel()
        job = scope.launch {
            var n = 0
            while (isActive) {
                val data = ByteArray(width * height * 3 / 2)
                for (y in 0 until height) for (x in 0 until width) data[y * width + x] = ((x + y + n * 4) and 0xff).toByte()
                data.fill(if (isFront) 96 else 160.toByte(), width * height, data.size)
                track.captureVideo(FfiVideoFrameData(width.toUInt(), height.toUInt(), data))
                // The renderer takes direct buffers only.
                val planes = ByteBuffer.allocateDirect(data.size).put(data).flip() as ByteBuffer
                val chroma = width * height / 4
                frames.tryEmit(
                    MatrixRtcVideoFrame(
                        width, height, 0, n * 1_000_000L / fps,
                        planes.slice(0, width * height), width, planes.slice(width * height, chroma), width / 2,
                        planes.slice(width * height + chroma, chroma), width / 2, null,
                    ),
                )
                n++
                delay(1000L / fps)
            }
        }
    }

    /** Stops the capture; its job, cancelled, ends once the frame being sent is sent. */
    fun stop(): Job? = job?.also { it.cancel() }.also { job = null }

    fun switchCamera(onSwitched: (Boolean) -> Unit) {
        isFront = !isFront
        onSwitched(isFront)
    }
}

class CallAudioCapture(private val sampleRate: Int = 48_000) {
    val testTone = AtomicBoolean(false)
    private var job: Job? = null

    fun start(scope: CoroutineScope, track: FfiLocalTrack) {
        job?.cancel()
        job = scope.launch {
            val samples = sampleRate / 100
            var t = 0L
            while (isActive) {
                val buffer = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
                val tone = testTone.get()
                repeat(samples) {
                    buffer.putShort(if (tone) (sin(2 * PI * 440 * t / sampleRate) * 8000).toInt().toShort() else 0)
                    t++
                }
                track.captureAudio(FfiAudioFrame(sampleRate.toUInt(), 1u, buffer.array()))
                delay(10)
            }
        }
    }

    /** Stops the capture; its job, cancelled, ends once the frame being sent is sent. */
    fun stop(): Job? = job?.also { it.cancel() }.also { job = null }
}
