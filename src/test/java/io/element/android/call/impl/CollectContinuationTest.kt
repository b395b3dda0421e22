package io.element.android.call.impl

import com.fendetor.appyx.core.children.ChildAwareObserveChangesFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CollectContinuationTest {
    // The own-tile observer's flow (kind 8: filter collector id 16) into a downstream that suspends
    // on each value, so the flow's collect and the collector's emit resume through their continuations.
    @Test
    fun aSuspendingDownstreamGetsEveryValueAndItsFailure() = runBlocking {
        val received = mutableListOf<Any?>()
        ChildAwareObserveChangesFlow(flowOf(null, "a", null, "b"), 8).collect { yield(); received += it }
        assertEquals(listOf("a", "b"), received)
        val failure = assertThrows(IllegalStateException::class.java) {
            runBlocking { ChildAwareObserveChangesFlow(flowOf("a"), 8).collect { yield(); error("downstream") } }
        }
        assertEquals("downstream", failure.message)
    }
}
