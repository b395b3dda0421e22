/*
 * Composes the user list piece RoomSelectViewLambda14 and taps its rows through the merged
 * semantics tree. Its first argument is a layout scope, so the test composes branch 0 inside
 * AnimatedVisibility and branch 1 inside a Column, passing this. Branch 0 reports the tapped
 * user's id and branch 1 hands back the whole MatrixUser, both into picked.
 */
package io.element.android.libraries.roomselect.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.node.RootForTest
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserListTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    /**
     * Alice has a display name and Bob none, so Bob's row is found by his id.
     */
    private val users = persistentListOf(MatrixUser("@alice:example.org", "Alice"), MatrixUser("@bob:example.org"))
    private val picked = mutableListOf<Any>()

    /**
     * Clickable nodes of the merged tree, in tree order, under the ComposeView that setContent
     * placed in the content frame.
     */
    private fun clickables(): List<SemanticsNode> {
        val root = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
            .getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(true).filter { SemanticsActions.OnClick in it.config }
    }

    /**
     * A node's own text plus that of its direct children; deeper texts are not read.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        node.children.flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }

    @Test
    fun `tapping a user in the list picks their id, tapping a selected user hands the user back`() {
        // Takes the scope as Any, so both AnimatedVisibilityScope and ColumnScope fit.
        val list: (Any, Composer, Int) -> Unit = RoomSelectViewLambda14(users, { picked += it }, 0)
        activity.setContent { AnimatedVisibility(visible = true) { list(this, currentComposer, 0) } }
        idleUi()
        val rows = clickables()
        assertEquals(2, rows.size)
        rows.single { "Alice" in texts(it) }.config[SemanticsActions.OnClick].action!!()
        rows.single { "@bob:example.org" in texts(it) }.config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(UserId("@alice:example.org"), UserId("@bob:example.org")), picked)

        picked.clear()
        val selected: (Any, Composer, Int) -> Unit = RoomSelectViewLambda14(users, { picked += it }, 1)
        activity.setContent { Column { selected(this, currentComposer, 0) } }
        idleUi()
        // Index 1 is Bob's row as long as the tree keeps list order; its tap hands back users[1]
        // itself.
        clickables()[1].config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(users[1]), picked)
    }
}
