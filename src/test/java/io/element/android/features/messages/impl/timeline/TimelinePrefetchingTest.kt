/*
 * Checks the prefetching composable TimelineViewKtExternalSyntheticLambda10 against a plain
 * LazyColumn of 50 items, each 20 dp tall, in a 100 dp viewport, so five items show at once. The
 * helper reads the same LazyListState as the list and calls its callback. The test scrolls in
 * steps and counts the calls.
 */
package io.element.android.features.messages.impl.timeline

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelinePrefetchingTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    @Test
    fun `the prefetching helper asks for more once the list nears its end`() {
        val list = LazyListState()
        var prefetches = 0
        val prefetch = TimelineViewKtExternalSyntheticLambda10(list, { prefetches++ }, 0, 0)
        activity.setContent {
            LazyColumn(Modifier.height(100.dp), state = list) {
                items(50) { Box(Modifier.size(20.dp)) }
            }
            // Composed beside the list, so it observes the same state the scrolls below change.
            prefetch(currentComposer, 0)
        }
        idleUi()
        assertEquals(0, prefetches)
        // At index 20, items 20 to 24 show and 25 items remain below, so no prefetch is asked for.
        runBlocking { list.scrollToItem(20) }
        idleUi()
        assertEquals(0, prefetches)
        // At index 36, items 36 to 40 show with 9 of the 49 left below, and this step yields
        // exactly one call.
        runBlocking { list.scrollToItem(36) }
        idleUi()
        assertEquals(1, prefetches)
        // Scrolling on to index 38 does not call the callback a second time.
        runBlocking { list.scrollToItem(38) }
        idleUi()
        assertEquals(1, prefetches)
    }
}
