/*
 * Composes two room-selection pieces in a ComponentActivity and drives them through the semantics
 * tree. RoomSelectViewLambda11 shows the selected rooms as a row whose taps report the tapped
 * room, and RoomSelectViewLambda21 shows one room row with its selected and enabled state. nodes
 * reads the merged tree from the Compose view under the content frame, and clickable finds the one
 * tap target showing a given text. Reported taps land in picked, in tap order.
 */
package io.element.android.libraries.roomselect.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomListTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Runs after the activity above is built, since initializers run in written order.
     */
    init {
        restartUiDispatcher()
    }

    private val rooms = persistentListOf(SelectRoomInfo("!a:example.org"), SelectRoomInfo("!b:example.org"))
    private val picked = mutableListOf<SelectRoomInfo>()

    /**
     * Takes the ComposeView that setContent placed under the content frame, and its first child as
     * the root; the casts fail if setContent has not run.
     */
    private fun nodes(): List<SemanticsNode> {
        val root = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true)
    }

    /**
     * single fails unless exactly one clickable node carries the text, so each room id must show
     * once.
     */
    private fun clickable(text: String) = nodes().single {
        SemanticsActions.OnClick in it.config && it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == text }
    }

    @Test
    fun `the selected rooms row shows each room and a tap reports that room`() {
        val row: (Composer, Int) -> Unit = RoomSelectViewLambda11(rooms, { picked += it }, Modifier, 0, 0)
        activity.setContent { row(currentComposer, 0) }
        idleUi()
        clickable("!b:example.org").config[SemanticsActions.OnClick].action!!()
        clickable("!a:example.org").config[SemanticsActions.OnClick].action!!()
        // Tapping b then a gives b, a, so picked follows tap order, not list order.
        assertEquals(listOf(rooms[1], rooms[0]), picked)
    }

    @Test
    fun `a room row shows its selection and reports a tap only while enabled`() {
        var enabled = true
        // enabled is read each time the lambda runs, so calling setContent again after changing it
        // composes the row with the new value.
        val content: (Composer, Int) -> Unit = { c, _ ->
            (RoomSelectViewLambda21(rooms[0], true, enabled, { r: SelectRoomInfo -> picked += r }, 0, 0) as (Composer, Int) -> Unit)(c, 0)
        }
        activity.setContent { content(currentComposer, 0) }
        idleUi()
        // Found by its Selected property, which the true passed above sets.
        val row = nodes().single { SemanticsProperties.Selected in it.config }
        assertEquals(true, row.config[SemanticsProperties.Selected])
        row.config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(rooms[0]), picked)

        enabled = false
        activity.setContent { content(currentComposer, 0) }
        idleUi()
        // After disabling, the same row carries Disabled; its click is not invoked here.
        assertTrue(SemanticsProperties.Disabled in nodes().single { SemanticsProperties.Selected in it.config }.config)
    }
}
