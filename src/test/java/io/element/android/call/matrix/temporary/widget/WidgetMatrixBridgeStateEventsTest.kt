/*
 * Checks the bridge's flow and lambda pieces, each selected by the number given as its second
 * argument and fed plain values. Both flows read one upstream that emits a value and then null:
 * with 0 the null is dropped, and with 4 both values pass. Lambda 0 returns the events only when
 * its flag is true and null otherwise. Lambda 1 takes the flag first and the list second, and
 * builds a search result with the list first.
 */
package io.element.android.call.matrix.temporary.widget

import io.element.android.libraries.matrix.api.roomdirectory.RoomDirectoryList.SearchResult
import io.element.android.libraries.matrix.impl.sync.RustSyncServiceSpecialMap
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WidgetMatrixBridgeStateEventsTest {
    @Test
    fun theBridgesFlowDropsTheNotReadyNullTheOthersPassAll() = runBlocking {
        val upstream = RustSyncServiceSpecialMap(flowOf("a", null))
        assertEquals(listOf("a"), WidgetMatrixBridgeStateEventsFlow(upstream, 0).toList())
        assertEquals(listOf("a", null), WidgetMatrixBridgeStateEventsFlow(upstream, 4).toList())
    }

    @Test
    fun stateEventsShowOnlyOnceReadyAndSearchResultsTakeTheFlagFirst() = runBlocking {
        val events = mapOf("m.call.member" to "{}")
        assertEquals(events, WidgetMatrixBridgeStateEventsLambda(0).invoke(events, true))
        assertNull(WidgetMatrixBridgeStateEventsLambda(0).invoke(events, false))
        assertEquals(SearchResult(listOf("room"), true), WidgetMatrixBridgeStateEventsLambda(1).invoke(true, listOf("room")))
    }
}
