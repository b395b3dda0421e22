package io.element.android.tests

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest

/** The Compose roots in a view tree (an activity's window, a dialog's), whose semantics the tests read. */
fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}
