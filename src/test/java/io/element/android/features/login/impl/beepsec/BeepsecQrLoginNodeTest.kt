package io.element.android.features.login.impl.beepsec

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import io.element.android.libraries.architecture.AssistedNodeFactory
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
class BeepsecQrLoginNodeTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    @Test
    fun `the beepsec QR login shows its content, no change running, and back goes to its callback`() {
        restartUiDispatcher()
        val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph
        var backs = 0
        val callback = object : BeepsecQrLoginNode.Callback {
            override fun onBack() { backs++ }
        }
        activity.setContent {
            NodeHost(integrationPoint = IntegrationPointStub()) { buildContext ->
                (graph.nodeFactories()[BeepsecQrLoginNode::class] as AssistedNodeFactory).create(buildContext, listOf(callback))
            }
        }
        repeat(3) { idleUi() }
        // The content's outcome text, empty before any change ran, and no progress indicator.
        assertTrue(nodes().any { SemanticsProperties.Text in it.config })
        assertTrue(nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config })

        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, backs)
    }
}
