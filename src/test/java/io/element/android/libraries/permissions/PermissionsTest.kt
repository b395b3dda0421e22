/*
 * Robolectric tests of the no-op permissions presenter and of PermissionsView, each composed in an
 * activity built for the test instance. Each test reads tick inside a composable, so incrementing
 * it between the two idleUi calls forces exactly one recomposition. A count of two therefore means
 * one first composition plus one recomposition.
 */
package io.element.android.libraries.permissions

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import io.element.android.libraries.permissions.api.PermissionsState
import io.element.android.libraries.permissions.api.PermissionsViewKt
import io.element.android.libraries.permissions.noop.NoopPermissionsPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import io.element.android.tests.idleUi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val tick = mutableIntStateOf(0)

    @Test
    fun `the noop presenter grants nothing and keeps one event sink across recompositions`() {
        val states = mutableListOf<PermissionsState>()
        activity.setContent {
            tick.intValue
            // The state is collected on every composition so the two runs can be compared.
            states += NoopPermissionsPresenter().present(currentComposer) as PermissionsState
        }
        idleUi()
        tick.intValue++
        idleUi()
        assertEquals(2, states.size)
        // The noop presenter gives an empty permission, grants nothing and shows no dialog.
        assertEquals("", states[0].permission)
        assertFalse(states[0].permissionGranted || states[0].showDialog)
        // assertSame checks that the very same sink object survives the recomposition, not just an
        // equal one.
        assertSame(states[0].eventSink, states[1].eventSink)
    }

    @Test
    fun `the permissions view shows its content, once granted, again when it recomposes`() {
        var shown = 0
        // The test treats this state as granted, so the content is expected at each composition of
        // the view.
        val state = PermissionsState("android.permission.CAMERA", true, false, true, false, false) {}
        val content: (Composer, Int) -> Unit = { _, _ ->
            tick.intValue
            shown++
        }
        activity.setContent {
            PermissionsViewKt.PermissionsView(state, Modifier, "title", "message", content, currentComposer, 0, 0)
        }
        idleUi()
        tick.intValue++
        idleUi()
        // Two runs of the content: the first composition and the one forced by tick.
        assertEquals(2, shown)
    }
}
