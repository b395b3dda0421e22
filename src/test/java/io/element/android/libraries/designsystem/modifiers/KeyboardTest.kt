/*
 * Checks that onKeyboardContextMenuAction runs its callback when the menu key is released and not
 * when it is pressed. A focusable box carries the modifier inside a Robolectric activity. The test
 * idles until the first composition, gives the box focus, then sends a down event and an up event
 * through the activity. It counts the callback's calls after each event.
 */
package io.element.android.libraries.designsystem.modifiers

import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import io.element.android.tests.idleUi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardTest {
    @Test
    fun `the menu key runs the context menu action once, on release`() {
        var calls = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val focus = FocusRequester()
        activity.setContent {
            Box(
                Modifier.size(10.dp)
                    .onKeyboardContextMenuAction { calls++ }
                    .focusRequester(focus)
                    .focusable()
            )
        }
        // Focus can be requested only after composition has attached the requester to the box.
        idleUi()
        focus.requestFocus()
        idleUi()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        // Zero after the press shows that the action waits for the release.
        assertEquals(0, calls)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        assertEquals(1, calls)
    }
}
