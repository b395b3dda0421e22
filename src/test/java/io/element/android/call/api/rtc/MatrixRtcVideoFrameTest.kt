/*
 * Checks reference counting on a video frame. The frame starts with one hold, so after one retain
 * it needs two releases before the release callback runs. After that, retain returns false and a
 * further release does not run the callback again.
 */
package io.element.android.call.api.rtc

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MatrixRtcVideoFrameTest {
    @Test
    fun `onRelease runs once when the last holder releases, and a released frame cannot be retained`() {
        var released = 0
        val plane = ByteBuffer.allocate(1)
        val frame = MatrixRtcVideoFrame(1, 1, 0, 0L, plane, 1, plane, 1, plane, 1) { released++ }

        assertTrue(frame.retain())
        frame.release()
        assertEquals(0, released)
        frame.release()
        assertEquals(1, released)

        assertFalse(frame.retain())
        frame.release()
        assertEquals(1, released)
    }
}
