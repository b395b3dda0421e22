/*
 * Checks under Robolectric that every node factory in the application's dependency graph builds a
 * node whose class matches the key it is registered under. Each mismatch is collected as a
 * readable line, and the test asserts that none remain.
 */
package io.element.android.x.di

import com.bumble.appyx.core.modality.BuildContext
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NodeFactoriesTest {
    @Test
    fun `each factory the graph registers builds the node of its key`() {
        val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph
        val wrong = graph.nodeFactories().mapNotNull { (key, factory) ->
            val built = try {
                (factory as AssistedNodeFactory).create(BuildContext.root(null), emptyList())::class.java.name
            } catch (e: NoSuchElementException) {
                // A node that needs its inputs as a plugin fails in its own constructor without them.
                e.stackTrace.firstOrNull { it.methodName == "<init>" && it.className == key.java.name }?.className ?: "$e"
            }
            // built is the created node's class name. If a NoSuchElementException was thrown from
            // the key class's own constructor, it is that class's name instead, so such a factory
            // still passes. If that frame is not found, it is the exception text, which never
            // equals a class name.
            if (built == key.java.name) null else "${key.simpleName} built $built"
        }
        assertEquals(emptyList<String>(), wrong)
    }
}
