/*
 * Checks that CallStageGestureHandler, installed as the pointer input of a clickable box, swallows
 * a tap that lands while the stage is scrolling and lets the next one through. A fake
 * ScrollableState reports scrolling from a mutable field. The handler records in a shared
 * BooleanRef whether its last down stopped a scroll. tap sends raw touch events to the content
 * view.
 */
package io.element.android.call.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallStageGestureHandlerTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    /**
     * Read through isScrollInProgress. Flipping it between taps is how the test changes what the
     * handler sees.
     */
    private var scrolling = false
    /**
     * dispatchRawDelta consumes the whole delta and scroll does nothing, so only
     * isScrollInProgress affects the handler.
     */
    private val stage = object : ScrollableState {
        override val isScrollInProgress get() = scrolling
        override fun dispatchRawDelta(delta: Float) = delta
        override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) = Unit
    }

    /**
     * Sends a down, then an up, at (20, 20) with one shared down time, so the two events form a
     * single gesture. Idling after each one lets Compose process it before the next arrives.
     */
    private fun tap() {
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, action, 20f, 20f, 0))
            idleUi()
        }
    }

    @Test
    fun `a down during the stage's scroll only stops it, and the next gesture taps again`() {
        val downStoppedScroll = Ref.BooleanRef()
        var taps = 0
        activity.setContent {
            // The handler receives the shared ref and the stage. The Unit key keeps the same
            // handler for the box's whole lifetime.
            Box(Modifier.size(100.dp).pointerInput(Unit, CallStageGestureHandler(0, downStoppedScroll, stage)).clickable { taps++ })
        }
        idleUi()

        scrolling = true
        tap()
        // The down found the stage scrolling, so the ref is set and the click never fires.
        assertTrue(downStoppedScroll.element)
        assertEquals(0, taps)

        scrolling = false
        tap()
        // A down that finds no scroll clears the ref, so the true left by the previous gesture
        // does not linger.
        assertFalse(downStoppedScroll.element)
        assertEquals(1, taps)
    }
}
