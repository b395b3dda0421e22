package io.element.android.call.impl

import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shares one stream of [frames] among its listeners: the first listener starts the collection,
 * a new listener gets the last frame at once, and the collection stops 3 s after the last
 * listener left (see [SharedFrameStreamSubscriber]).
 */
class SharedFrameStream(
    private val scope: CoroutineScope,
    val frames: Flow<MatrixRtcVideoFrame>,
) {
    val listeners: MutableSet<(MatrixRtcVideoFrame) -> Unit> = LinkedHashSet()
    var job: Job? = null
    var lastFrame: MatrixRtcVideoFrame? = null
    private var stopJob: Job? = null

    fun publish(frame: MatrixRtcVideoFrame) {
        val current = synchronized(this) {
            lastFrame = frame
            listeners.toList()
        }
        current.forEach { it(frame) }
    }

    /** Adds [listener]; the returned function removes it. */
    fun listen(listener: (MatrixRtcVideoFrame) -> Unit): () -> Unit {
        val frame = synchronized(this) {
            listeners += listener
            stopJob?.cancel()
            if (job == null) job = scope.launch { SharedFrameStreamSubscriber(this@SharedFrameStream).collectFrames() }
            lastFrame
        }
        frame?.let(listener)
        return {
            synchronized(this) {
                if (listeners.remove(listener) && listeners.isEmpty()) {
                    stopJob = scope.launch { SharedFrameStreamSubscriber(this@SharedFrameStream).stopWhenUnused() }
                }
            }
        }
    }
}
