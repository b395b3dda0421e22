/*
 * Starts MainActivity with no stored session and goes through three login routes by tapping
 * controls found by their text in the Compose semantics tree. The camera test answers the
 * permission request itself, then searches the Android view tree for a camera preview. The QR
 * password test points the app at a ClientApiServer through a system property and reads the stored
 * password back from SdkStandIn.accounts. The classic flow test swaps ElementClassicApp.session
 * between steps. Reaching a screen is checked by walking the Appyx node tree from the activity's
 * main node.
 */
package io.element.android.features.login.impl

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.tests.composeRoots
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.stubs.classic.ElementClassicApp
import io.element.android.stubs.classic.ElementClassicSession
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.ClientApiServer
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login flow's Beepsec QR login, classic flow and QR code scanner, from MainActivity with no stored session. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    /**
     * Lazy, so the activity is built on its first use in a test, after the test has set things up;
     * for example, the session at 494 is set before the click at 495 builds the activity.
     */
    private val activity by lazy {
        restartUiDispatcher()
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun click(text: String) {
        // A clickable node matches if it carries the text itself or one of its direct children
        // does; the first match in tree order is taken.
        val target = { nodes().firstOrNull { SemanticsActions.OnClick in it.config && (text in it.texts() || it.children.any { c -> text in c.texts() }) } }
        waitUntil("a control named \"$text\" shows") { target() != null }
        target()!!.config[SemanticsActions.OnClick].action!!()
        idleUi()
    }

    // Types into the text fields of the screen, in their order.
    private fun type(vararg values: String) {
        // zip stops at the shorter list, so fields with no value, or values with no field, are
        // left out.
        nodes().filter { SemanticsActions.SetText in it.config }.zip(values).forEach { (field, value) -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }
        idleUi()
    }

    private fun shows(type: Class<*>): Boolean =
        generateSequence(listOf<Node>(activity.mainNode)) { ns -> ns.filterIsInstance<ParentNode<*>>().flatMap(::shown).ifEmpty { null } }.flatten().any(type::isInstance)

    /**
     * Depth first, each view before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun `with the camera refused, the QR code scanner asks for it once, then shows the rationale, not the camera`() {
        click("Sign in with QR code")
        click("Continue")
        // Robolectric records the last permission request, which is then answered as denied.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("the scanner shows the camera rationale") { "Camera access" in texts() }
        assertTrue("Camera access" in texts())
        // No PreviewView anywhere in the view tree, so no camera preview was attached.
        assertTrue(views(activity.window.decorView).none { it is PreviewView })
    }

    @Test
    fun `the Beepsec QR login changes the password on the homeserver, refusing a wrong or too short one, then signs in`() {
        // ERIN starts with "first password", the current password typed at 483.
        SdkStandIn.addAccount(ERIN, "first password")
        // use closes the server when the block ends, even if an assertion fails.
        ClientApiServer().use { server ->
            System.setProperty("matrix.homeserver.url", server.baseUrl())
            click("Sign in with a Beepsec QR code")
            // The three fields take, in order, the user id, the current password and the new one,
            // as type() is called below.
            waitUntil("the Beepsec QR login shows its three fields") { nodes().count { SemanticsActions.SetText in it.config } == 3 }
            // The passwords are masked until shown.
            assertEquals(listOf(false, true, true), nodes().filter { SemanticsActions.SetText in it.config }.map { SemanticsProperties.Password in it.config })
            // Each triple is the current password, the new one and the text expected: a wrong
            // current password gives WrongCredentials, a too-short new one gives Rejected.
            for ((current, new, outcome) in listOf(Triple("wrong", "second password", "WrongCredentials"), Triple("first password", "short", "Rejected"))) {
                type(ERIN, current, new)
                click("Continue")
                waitUntil("the password change shows $outcome") { outcome in texts() }
                assertTrue(outcome in texts())
            }
            type(ERIN, "first password", "second password")
            click("Continue")
            waitUntil("the Beepsec QR login signs in") { shows(LoggedInAppScopeFlowNode::class.java) }
            // The account's stored password is now the new one.
            assertEquals("second password", SdkStandIn.accounts[ERIN])
            assertTrue(shows(LoggedInAppScopeFlowNode::class.java))
        }
    }

    @Test
    fun `the classic flow shows the classic app's account, takes its server, and tells when its keys are not backed up`() {
        // hasKeyBackup = false is what leads to the warning awaited at 507.
        val session = ElementClassicSession(FRANK, "classic.example.org", hasKeyBackup = false)
        ElementClassicApp.session = session
        click("Sign in with the classic app")
        click("Continue")
        waitUntil("the classic flow shows the classic app's account") { "The classic app is signed in as $FRANK" in texts() }
        assertTrue("The classic app is signed in as $FRANK" in texts())
        // Signed out of the classic app meanwhile: it has no server to give.
        ElementClassicApp.session = null
        click("Continue")
        waitUntil("the classic flow tells that the classic app has no account") { "The classic app is signed in with no account" in texts() }
        assertTrue("The classic app is signed in with no account" in texts())

        // The session comes back for the following steps.
        ElementClassicApp.session = session
        click("Continue")
        waitUntil("the classic flow tells that the keys are not backed up") { texts().any { it.startsWith("The classic app has not backed up your keys") } }
        assertTrue(texts().any { it.startsWith("The classic app has not backed up your keys") })
        click("Continue")
        waitUntil("the classic flow goes on to choose the account provider") { shows(ChooseAccountProviderNode::class.java) }
        assertTrue(shows(ChooseAccountProviderNode::class.java))
        // The account provider flow now holds the classic session's server.
        assertEquals("classic.example.org", (activity.application as ElementXApplication).appGraph.accountProviderDataSourceProvider().flow.value)
    }

    private companion object {
        const val ERIN = "@erin:example.org"
        const val FRANK = "@frank:example.org"
    }
}
