package io.element.android.features.login.impl.screens.classic

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.composable.PermanentChild
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassicFlowNodeTest {
    /** Stands where the login flow will: it offers the graph's node factories and shows the classic flow it builds with them. */
    private class Host(buildContext: BuildContext, private val graph: NodeFactoriesBindings, private val permanent: PermanentNavModel<String> = PermanentNavModel(setOf("classic"), null)) :
        ParentNode<String>(permanent, buildContext), NodeFactoriesBindings {
        var plugin: ClassicFlowNode.Callback? = null
        override fun nodeFactories() = graph.nodeFactories()
        override fun resolve(navTarget: String, buildContext: BuildContext) =
            (nodeFactories()[ClassicFlowNode::class] as AssistedNodeFactory).create(buildContext, listOfNotNull(plugin))

        @Composable
        override fun View(modifier: Modifier) = PermanentChild(permanent, "classic")
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun click(text: String) = nodes()
        .first { node -> SemanticsActions.OnClick in node.config && (listOf(node) + node.children).any { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == text } } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun ClassicFlowNode.active() = (navModel as BackStack<ClassicFlowNode.NavTarget>).elements.value.last { it.targetState == BackStack.State.ACTIVE }.key.let { key ->
        key.navTarget to (children.value[key] as? ChildEntry.Initialized)?.node
    }

    @Test
    fun `the classic flow shows its root, then the login with the classic account and the missing key backup notice, and tells its parent it is done`() {
        restartUiDispatcher()
        val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph
        var host: Host? = null
        var done = 0
        activity.setContent {
            NodeHost(integrationPoint = IntegrationPointStub()) { buildContext ->
                Host(buildContext, graph).also {
                    it.plugin = object : ClassicFlowNode.Callback {
                        override fun onCancel() = Unit
                        override fun onDone() { done++ }
                    }
                    host = it
                }
            }
        }
        repeat(3) { idleUi() }
        val flow = host!!.children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }.single() as ClassicFlowNode
        assertTrue(flow.active().second is RootNode)

        click("Continue")
        repeat(3) { idleUi() }
        assertTrue(flow.active().second is LoginWithClassicNode)

        click("Continue")
        repeat(3) { idleUi() }
        assertTrue(flow.active().second is MissingKeyBackupNode)

        click("Continue")
        assertEquals(1, done)
    }
}
