/*
 * Composes three instances of `RootViewKt$$ExternalSyntheticLambda0`, built with different
 * constructor argument lists, as (Composer, Int) composables in one activity. It then clicks every
 * clickable semantics node once and checks which of the given callbacks ran and in what order.
 */
package io.element.android.appnav.root

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import android.view.View
import android.view.ViewGroup
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.messages.impl.threads.list.ThreadsListState
import io.element.android.features.messages.impl.timeline.SelectionAction
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootViewRestartLambdaTest {
    /**
     * Depth-first search of the view tree for the first view that is a RootForTest; it gives null
     * when there is none.
     */
    private fun rootForTest(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootForTest(group.getChildAt(it)) } }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun `each branch hands the view its callbacks in call order, whichever slots its constructor filled`() {
        val clicked = mutableListOf<String>()
        val lambdas = listOf(
            `RootViewKt$$ExternalSyntheticLambda0`(DeclineAndBlockState(), { clicked += "decline back" }, { clicked += "decline done" }, Modifier, 0, 12),
            `RootViewKt$$ExternalSyntheticLambda0`(ThreadsListState(), { _: Any? -> clicked += "thread" }, { clicked += "threads back" }, Modifier, 0),
            `RootViewKt$$ExternalSyntheticLambda0`(2, SelectionAction(), { clicked += "clear selection" }, { clicked += "selection action" }, Modifier, 0),
        )
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val composer = currentComposer
            // Each is cast to a composable function type and called with the current composer and
            // 0.
            lambdas.forEach { (it as (Composer, Int) -> Unit)(composer, 0) }
        }
        idleUi()
        val root = rootForTest(activity.window.decorView)!!
        // Merged semantics nodes in tree order; nodes with no click action map to null and are
        // dropped.
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .mapNotNull { it.config.getOrElseNullable(SemanticsActions.OnClick) { null }?.action }
            .forEach { it() }
        // One callback per instance, in the order they were composed; the done, thread and
        // selection action callbacks never run.
        assertEquals(listOf("decline back", "threads back", "clear selection"), clicked)
    }
}
