/*
 * Checks WithPreviousFilterFlow, whose first argument picks how its second is turned into a flow,
 * and ChildAwareObserveChangesFlow, whose second argument decides whether nulls are dropped.
 */
package com.fendetor.appyx.core

import com.fendetor.appyx.core.children.ChildAwareObserveChangesFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WithPreviousFilterFlowTest {
    @Test
    fun eachBranchEmitsWhatItsSourceGives() = runBlocking<Unit> {
        assertEquals(listOf(1, null, 2), WithPreviousFilterFlow(0, flowOf(1, null, 2)).toList())
        assertEquals(listOf("a", "b"), WithPreviousFilterFlow(29, arrayOf("a", "b")).toList())
        // A wrong source fails when the flow is collected, not when it is built.
        val wrong = WithPreviousFilterFlow(0, arrayOf(1))
        // assertThrows takes a plain lambda, so collecting needs its own runBlocking inside it.
        assertThrows(ClassCastException::class.java) { runBlocking { wrong.toList() } }
    }

    @Test
    fun theSuspendBlockRunsOncePerCollection() = runBlocking {
        var runs = 0
        // Each collection runs the block anew, so each one emits the counter's new value.
        val flow = WithPreviousFilterFlow(28, suspend { ++runs })
        assertEquals(listOf(1), flow.toList())
        assertEquals(listOf(2), flow.toList())
    }

    @Test
    fun onlyTheOwnTileObserverDropsMissingValues() = runBlocking {
        // With 8 the nulls are dropped; with 0 they pass through.
        assertEquals(listOf("a", "b"), ChildAwareObserveChangesFlow(flowOf(null, "a", null, "b"), 8).toList())
        assertEquals(listOf(null, "a"), ChildAwareObserveChangesFlow(flowOf(null, "a"), 0).toList())
    }
}
