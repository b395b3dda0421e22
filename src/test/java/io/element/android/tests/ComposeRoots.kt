package io.element.android.tests

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode

/** The Compose roots in a view tree (an activity's window, a dialog's), whose semantics the tests read. */
fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The child nodes that [node] has built so far. */
fun shown(node: ParentNode<*>): List<Node> = node.children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }
