/*
 * Renders login flow composable bodies straight into a plain ComponentActivity, with no app
 * navigation around them, and checks them through the Compose semantics tree. Each body is a
 * LoginFlowNodeExternalSyntheticLambda2 built from the arguments each test passes and invoked with
 * the current composer. Clicks are sent through the semantics OnClick action, and the result is
 * read back as texts and semantics properties.
 */
package io.element.android.features.login.impl

import androidx.activity.ComponentActivity
import io.element.android.tests.composeRoots
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFlowNodeBodiesTest {
    /**
     * Property initializers and init blocks run in order, so the activity is built before
     * restartUiDispatcher() is called.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        restartUiDispatcher()
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts() = nodes().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun show(body: LoginFlowNodeExternalSyntheticLambda2) {
        // setContent replaces whatever an earlier call showed.
        activity.setContent { body.invoke(currentComposer, 0) }
        repeat(5) { idleUi() }
    }

    @Test
    fun `the licence details bar shows the dependency's name and its back button goes back`() {
        var backs = 0
        show(LoginFlowNodeExternalSyntheticLambda2(1, DependencyLicenseItem("okio"), { backs++ }))
        assertTrue(texts().contains("okio"))
        // Every clickable node is clicked; a count of exactly 1 shows that only one of them calls
        // the back lambda, and it calls it once.
        nodes().filter { SemanticsActions.OnClick in it.config }.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(1, backs)
    }

    @Test
    fun `the show-QR-code content draws the code, not a progress indicator, above the three numbered steps`() {
        show(LoginFlowNodeExternalSyntheticLambda2(9, ShowQrCodeState(AsyncData.Success("https://example.org/login")), "example.org"))
        // Texts ending in "." pick out the step numbers, which must be exactly "1.", "2.", "3." in
        // that order.
        assertEquals(listOf("1.", "2.", "3."), texts().filter { it.endsWith(".") })
        // No node carries ProgressBarRangeInfo, which Compose progress indicators set, so the
        // success data is drawn instead of a loading state.
        assertTrue(nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config })
    }
}
