package io.element.android.call.impl

import kotlinx.coroutines.delay

/**
 * Collects the frames of a [SharedFrameStream] and stops the collection once nobody
 * listens to it anymore.
 * The collection is kept active for a short period (3 seconds) after the last
 * listener is gone.
 */
internal class SharedFrameStreamSubscriber(
    private val stream: SharedFrameStream,
) {
    suspend fun collectFrames() {
        stream.frames.collect { frame ->
            stream.publish(frame)
        }
    }

    suspend fun stopWhenUnused() {
        delay(3000L)
        // Re-checked after the delay under the stream lock, so a listener that arrived during
        // those 3 seconds keeps the job and last frame.
        synchronized(stream) {
            if (stream.listeners.isEmpty()) {
                stream.job?.cancel(null)
                stream.job = null
                stream.lastFrame = null
            }
        }
    }
}
