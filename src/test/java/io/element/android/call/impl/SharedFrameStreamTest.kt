/*
 * Checks that a shared frame stream collects its source only while someone listens, with a 3 s
 * grace period after the last listener leaves. A listener gets each emitted frame. A listener
 * returning within the grace period gets the last frame at once and keeps the same job. When the
 * grace period ends, the job and the last frame are cleared and the source has no subscriber.
 * runTest's virtual clock makes the times exact.
 */
package io.element.android.call.impl

import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import java.nio.ByteBuffer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class SharedFrameStreamTest {
    private fun frame() = ByteBuffer.allocate(1).let { MatrixRtcVideoFrame(1, 1, 0, 0L, it, 1, it, 1, it, 1) {} }

    @Test
    fun collectionStopsThreeSecondsAfterTheLastListenerUnlessOneReturns() = runTest {
        val source = MutableSharedFlow<MatrixRtcVideoFrame>()
        val stream = SharedFrameStream(backgroundScope, source)
        val seen = mutableListOf<MatrixRtcVideoFrame>()
        val stop = stream.listen { seen += it }
        runCurrent()
        val first = frame()
        source.emit(first)
        assertEquals(listOf(first), seen)

        stop()
        advanceTimeBy(2_000)
        // A listener back within the 3 s keeps the collection and gets the last frame at once.
        val late = mutableListOf<MatrixRtcVideoFrame>()
        val stopLate = stream.listen { late += it }
        assertEquals(listOf(first), late)
        // Four seconds after the first stop the job remains, because the returning listener called
        // off the pending stop.
        advanceTimeBy(2_000)
        assertNotNull(stream.job)

        stopLate()
        // At 2 999 ms after the last stop the job remains; 2 ms more passes the 3 000 ms mark.
        advanceTimeBy(2_999)
        assertNotNull(stream.job)
        advanceTimeBy(2)
        assertNull(stream.job)
        assertNull(stream.lastFrame)
        assertEquals(0, source.subscriptionCount.value)
    }
}
