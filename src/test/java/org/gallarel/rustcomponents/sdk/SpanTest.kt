/*
 * Checks that Span.current reports no span until one is entered, and none again once it exits.
 */
package org.gallarel.rustcomponents.sdk

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SpanTest {
    @Test
    fun currentSpanIsTheEnteredOneUntilItExits() {
        assertTrue(Span.current().isNone())
        val span = Span("SpanTest.kt", 1u, LogLevel.INFO, "test", "work", null)
        span.enter()
        assertFalse(Span.current().isNone())
        span.exit()
        assertTrue(Span.current().isNone())
    }
}
