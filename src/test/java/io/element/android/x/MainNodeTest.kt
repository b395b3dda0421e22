/*
 * Builds MainNode with hand-made graphs in place of the app's, to check how it obtains and shows
 * its root. One test hosts it in a NodeHost with a graph whose only factory, keyed by
 * RootFlowNode, returns a ShownNode that records being composed. The other gives an empty factory
 * map and expects resolving the root to throw IllegalStateException.
 */
package io.element.android.x

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.RootFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.tests.idleUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainNodeTest {
    /**
     * Sets shown once its View is composed, which proves the main node displayed it and did not
     * just build it.
     */
    private class ShownNode(buildContext: BuildContext) : Node(buildContext) {
        var shown = false

        @Composable
        override fun View(modifier: Modifier) {
            shown = true
            Box(modifier)
        }
    }

    @Test
    fun `the main node shows the root node that the graph's factory builds`() {
        var root: ShownNode? = null
        // The map is keyed by RootFlowNode's class, and its factory records the ShownNode it
        // creates in root.
        val graph = object : NodeFactoriesBindings {
            override fun nodeFactories(): Map<kotlin.reflect.KClass<*>, Any> = mapOf(
                RootFlowNode::class to object : AssistedNodeFactory {
                    override fun create(buildContext: BuildContext, plugins: List<Plugin>) = ShownNode(buildContext).also { root = it }
                },
            )
        }
        var main: MainNode? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // main captures the node that NodeHost builds, so it can be compared with the root's
            // parent afterwards.
            NodeHost(integrationPoint = IntegrationPointStub()) { buildContext -> MainNode(buildContext, graph).also { main = it } }
        }
        idleUi()
        // The root was built through the factory and composed, its parent is the main node, and
        // the main node holds just that one child.
        assertTrue(root!!.shown)
        assertSame(main, root!!.parent)
        assertEquals(1, main!!.children.value.size)
    }

    @Test(expected = IllegalStateException::class)
    fun `a graph without a root factory fails to resolve the root`() {
        val graph = object : NodeFactoriesBindings {
            override fun nodeFactories(): Map<kotlin.reflect.KClass<*>, Any> = emptyMap()
        }
        // resolve is called directly with no saved state, and the empty factory map is expected to
        // make it throw IllegalStateException.
        MainNode(BuildContext.root(null), graph).resolve(MainNode.NavTarget.RootFlow, BuildContext.root(null))
    }
}
