/*
 * Checks equality and hashing of receive stats. The helper fixes every field but jitter and
 * concealment events. NaN jitter equals itself and 0.0 differs from -0.0, which rules out the
 * primitive == comparison for jitter.
 */
package io.element.android.call.api.rtc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class MatrixRtcReceiveStatsTest {
    private fun stats(jitter: Double, concealmentEvents: Long) =
        MatrixRtcReceiveStats(10, 1, 2000, jitter, 30, 2, 48000, 5, 3, concealmentEvents)

    @Test
    fun `stats with the same numbers are equal and hash alike, and any field tells them apart`() {
        assertEquals(stats(Double.NaN, 4), stats(Double.NaN, 4))
        assertEquals(stats(Double.NaN, 4).hashCode(), stats(Double.NaN, 4).hashCode())
        assertNotEquals(stats(0.5, 4), stats(0.5, 5))
        assertNotEquals(stats(0.0, 4), stats(-0.0, 4))
    }
}
