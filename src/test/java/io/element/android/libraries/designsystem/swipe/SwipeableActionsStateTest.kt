/*
 * Checks that raw drag deltas sent to SwipeableActionsState's draggable state add up in its offset
 * with no bounds: 12 then -20 gives -8.
 */
package io.element.android.libraries.designsystem.swipe

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwipeableActionsStateTest {
    @Test
    fun `drag deltas add up in the offset without clamping`() {
        val state = SwipeableActionsState()
        state.draggableState.dispatchRawDelta(12f)
        state.draggableState.dispatchRawDelta(-20f)
        assertEquals(-8f, state.offsetState.floatValue)
    }
}
