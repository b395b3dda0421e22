/*
 * Drives the QR code login flow inside a bare activity under Robolectric and checks where its
 * navigation lands. start builds the flow node from the application graph's node factories inside
 * a NodeHost, then idles the UI so the back stack's first screen is attached. active reads the
 * last ACTIVE back stack element and pairs its nav target with its child node, if that child is
 * already initialized. scan clicks "Continue" to reach the scanner and hands raw bytes straight to
 * the scanner's presenter, so it only works after start. UI elements are found through the
 * semantics nodes of every Compose root of the activity's window.
 */
package io.element.android.features.login.impl.qrcode

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.tests.idleUi
import io.element.android.tests.waitUntil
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
class QrCodeLoginFlowNodeTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts(): List<String> = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /**
     * Picks the first clickable node whose own text, or a direct child's text, contains the label,
     * because a button's label often sits in a child node; first throws NoSuchElementException
     * when nothing matches.
     */
    private fun click(text: String) = nodes()
        .first { SemanticsActions.OnClick in it.config && (it.texts() + it.children.flatMap { child -> child.texts() }).contains(text) }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The cast assumes the flow's nav model is a BackStack, and last throws if no element is
     * ACTIVE; the pair's second value is null while that child is not yet ChildEntry.Initialized.
     */
    private fun QrCodeLoginFlowNode.active() = (navModel as BackStack<QrCodeLoginFlowNode.NavTarget>).elements.value.last { it.targetState == BackStack.State.ACTIVE }.key.let { key ->
        key.navTarget to (children.value[key] as? ChildEntry.Initialized)?.node
    }

    private val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph

    private fun start(): QrCodeLoginFlowNode {
        restartUiDispatcher()
        var flow: QrCodeLoginFlowNode? = null
        activity.setContent {
            // The factory lambda runs only when NodeHost composes, so flow is assigned during
            // composition; flow!! below throws if composition has not happened by then.
            NodeHost(integrationPoint = IntegrationPointStub()) { buildContext ->
                (graph.nodeFactories()[QrCodeLoginFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList()).also { flow = it as QrCodeLoginFlowNode }
            }
        }
        // Several idle passes let work queued by one pass, such as attaching the first child, run
        // before the flow is read.
        repeat(3) { idleUi() }
        return flow!!
    }

    private fun QrCodeLoginFlowNode.scan(code: ByteArray) {
        click("Continue")
        // Continue must have made the scanner the active child, otherwise the cast to
        // QrCodeScanNode on the next line throws ClassCastException.
        repeat(3) { idleUi() }
        ((active().second as QrCodeScanNode).presenter as LoginModePresenter).onQrCodeScanned(code)
        repeat(3) { idleUi() }
    }

    @Test
    fun `the QR code login goes from its intro to the scanner, and a code that is no login code shows the error`() {
        val flow = start()
        assertTrue(flow.active().second is QrCodeIntroNode)
        // The intro text includes the desktop application name, so the expected value is read from
        // the same graph's build meta.
        assertTrue(nodes().flatMap { it.texts() }.contains(graph.buildMeta().desktopApplicationName))

        // A plain URL turned into bytes is a payload that is not a login code.
        flow.scan("https://example.org/not-a-login-code".toByteArray())
        // Polls, because the scan's outcome may only reach the back stack after the idles inside
        // scan.
        waitUntil("a code that is no login code shows the error") { flow.active().first == QrCodeLoginFlowNode.NavTarget.Error }
        val (target, node) = flow.active()
        assertEquals(QrCodeLoginFlowNode.NavTarget.Error, target)
        assertTrue(node is QrCodeErrorNode)
    }
}
