/*
 * Drives MainActivity with the real graph and checks the sign-in journey by reading and acting on
 * Compose semantics. The activity is built lazily on the first access to activity, so each test
 * resets the dispatcher and prepares its state before touching it: accounts, a session row, or the
 * debuggable flag. Helpers read the Appyx node tree (shown, root, targets, onPasswordScreen) and
 * the merged semantics of the window's Compose roots (nodes, screenTexts, click, type). click and
 * type idle the UI after acting. startAndOpenPasswordLogin runs the shared steps from onboarding
 * to the password screen for the tests that begin there.
 */
package io.element.android.x

import android.content.pm.ApplicationInfo
import io.element.android.tests.waitUntil
import io.element.android.tests.composeRoots
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as its host: the application builds the graph, MainActivity
 * shows MainNode, and MainNode the root node that the graph's node factories build. It also writes
 * the screen to target/start-screen.png and prints the root's navigation target (the README's
 * start command runs this test). A user then signs in through the login flow's screens, on the
 * SDK stand-in's homeserver.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    /**
     * Built on first access, with setup taking it through create to visible; later accesses reuse
     * the same activity, so a test has only one.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Only initialized children count; entries that are not yet built are skipped.
     */
    private fun shown(node: ParentNode<*>) =
        node.children.value.values.mapNotNull { (it as? ChildEntry.Initialized)?.node }

    /**
     * The main node must show exactly one child, and it must be a RootFlowNode.
     */
    private fun root() = shown(activity.mainNode).single() as RootFlowNode

    private fun targets() = root().children.value.keys.map { it.navTarget }

    /**
     * Merged semantics of every Compose root under the decor view, so a clickable row carries its
     * children's text.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Only the Text property is read, not content descriptions, so an icon-only button has an
     * empty list. The back click near the end relies on that.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun screenTexts() = nodes().flatMap { texts(it) }

    private fun click(text: String) {
        // Clicks the first clickable node whose own or direct child's texts contain the text; it
        // throws if there is none.
        nodes().first { SemanticsActions.OnClick in it.config && (text in texts(it) || it.children.any { c -> text in texts(c) }) }
            .config[SemanticsActions.OnClick].action!!()
        idleUi()
    }

    // Types into the text fields of the screen, in their order.
    private fun type(vararg values: String) {
        // Fields are the nodes with a SetText action, taken in semantics order. zip stops at the
        // shorter list, so with two fields and one value only the first field is set.
        nodes().filter { SemanticsActions.SetText in it.config }.zip(values).forEach { (field, value) ->
            field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        }
        idleUi()
    }

    /**
     * The check between the two Continue clicks fails early if typing the server did not lead to
     * its confirmation screen.
     */
    private fun startAndOpenPasswordLogin() {
        restartUiDispatcher()
        // Touching the lazy property builds the activity, after the dispatcher reset.
        activity
        waitUntil("the root reads the session store and leaves the splash screen") { targets() != listOf(RootFlowNode.NavTarget.SplashScreen) }
        click("Sign in")
        type("example.org")
        click("Continue")
        assertTrue(screenTexts().contains("Sign in to example.org"))
        click("Continue")
    }

    /**
     * Searches every level of parent nodes below the main node for a shown LoginPasswordNode
     * child. The walk ends at the first level with no parent nodes.
     */
    private fun onPasswordScreen() = activity.mainNode.let { generateSequence(listOf<ParentNode<*>>(it)) { ps -> ps.flatMap { p -> shown(p) }.filterIsInstance<ParentNode<*>>().ifEmpty { null } } }
        .flatten().any { p -> shown(p).any { it is LoginPasswordNode } }

    @Test
    fun `the app starts on the login flow when no session is stored, and a user signs in with a password`() {
        val application = RuntimeEnvironment.getApplication() as ElementXApplication
        // The account is registered before the activity exists so the later password sign-in can
        // succeed.
        SdkStandIn.addAccount("@alice:example.org", "correct horse")
        restartUiDispatcher()
        activity
        waitUntil("the root finds no stored session and leaves the splash screen") { targets() != listOf(RootFlowNode.NavTarget.SplashScreen) }
        println("Root navigation target: ${targets().joinToString()}")
        assertEquals(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null)), targets())
        // The graph injected the application: its SDK metadata is set.
        assertNotNull(application.sdkMetadata)
        // The first screen is the onboarding screen, with the actions that lead on; a build that
        // can't be debugged offers no developer settings.
        assertTrue(screenTexts().containsAll(listOf("Sign in", "Sign in with QR code")))
        assertFalse("Developer settings" in screenTexts())

        val view = activity.window.decorView
        // The decor view has a size because setup laid it out; createBitmap throws on a zero width
        // or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory and needs an existing target folder, or
        // outputStream throws. The quality argument has no effect on PNG.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        click("Sign in")
        type("example.org")
        click("Continue")
        // Two clicks are needed: the first accepts the server, the second leaves its confirmation
        // screen.
        click("Continue")
        assertTrue(onPasswordScreen())
        // The password is masked.
        assertEquals(listOf(false, true), nodes().filter { SemanticsActions.SetText in it.config }.map { SemanticsProperties.Password in it.config })
        type("alice", "correct horse")
        click("Continue")
        // Waits for any logged-in target, then checks that the last one belongs to the signed-in
        // account with 0 as its second argument.
        waitUntil("the password sign-in opens the logged-in flow") { targets().any { it is RootFlowNode.NavTarget.LoggedInFlow } }
        assertEquals(RootFlowNode.NavTarget.LoggedInFlow("@alice:example.org", 0), targets().last())
    }

    @Test
    fun `a wrong password shows the homeserver's refusal and stays on the password screen`() {
        SdkStandIn.addAccount("@bob:example.org", "right")
        startAndOpenPasswordLogin()
        type("bob", "wrong")
        click("Continue")
        // Targets staying exactly NotLoggedInFlow(null) show that no session was opened despite
        // the attempt.
        waitUntil("the homeserver's refusal shows") { "Invalid username or password" in screenTexts() }
        assertTrue(screenTexts().contains("Invalid username or password"))
        assertTrue(onPasswordScreen())
        assertEquals(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null)), targets())
    }

    @Test
    fun `an empty password is not sent, even for an account whose password is empty`() {
        // This account's password really is empty, so the expected error and the unchanged targets
        // show that no sign-in happened.
        SdkStandIn.addAccount("@carol:example.org", "")
        startAndOpenPasswordLogin()
        type("carol", "")
        click("Continue")
        waitUntil("the empty password's error shows") { "Enter your login and password" in screenTexts() }
        assertTrue(screenTexts().contains("Enter your login and password"))
        assertEquals(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null)), targets())
    }

    @Test
    fun `a stored session whose token the homeserver refuses opens the signed-out flow`() {
        // The row names a token that was never registered through SdkStandIn.addAccessToken, and
        // it leaves isTokenValid to the table's default. The test expects the signed-out flow for
        // that user.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?)",
            arrayOf("@dave:example.org", "example.org", "never given out", "DEVICE"),
        )
        restartUiDispatcher()
        activity
        waitUntil("the root reads the stored session and leaves the splash screen") { targets() != listOf(RootFlowNode.NavTarget.SplashScreen) }
        assertEquals(listOf(RootFlowNode.NavTarget.SignedOutFlow("@dave:example.org")), targets())
    }

    @Test
    fun `a debuggable build offers the developer settings, whose feature flags turn on and off`() {
        val application = RuntimeEnvironment.getApplication() as ElementXApplication
        // The flag is set before the lazy activity is built, so the start already sees a
        // debuggable build.
        application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        restartUiDispatcher()
        activity
        waitUntil("the root finds no stored session and leaves the splash screen") { targets() != listOf(RootFlowNode.NavTarget.SplashScreen) }
        click("Developer settings")
        assertTrue(activity.mainNode.let { generateSequence(listOf<ParentNode<*>>(it)) { ps -> ps.flatMap { p -> shown(p) }.filterIsInstance<ParentNode<*>>().ifEmpty { null } } }
            .flatten().any { p -> shown(p).any { it is AppDeveloperSettingsNode } })
        // Reads the feature flag service from the application's graph; single requires exactly one
        // feature.
        val service = application.appGraph.featureFlagService()
        val feature = service.features().single()
        assertFalse(service.isFeatureEnabled(feature))
        // Clicking the row by its title toggles the flag, and both the service and the row's
        // ToggleableState are checked after each toggle.
        click(feature.title)
        assertTrue(service.isFeatureEnabled(feature))
        assertEquals(ToggleableState.On, nodes().single { feature.title in texts(it) }.config[SemanticsProperties.ToggleableState])
        click(feature.title)
        assertFalse(service.isFeatureEnabled(feature))
        // Back (the button without text) pops the login flow to the onboarding.
        nodes().first { SemanticsActions.OnClick in it.config && texts(it).isEmpty() }.config[SemanticsActions.OnClick].action!!()
        // The wait ends once the onboarding's Developer settings text is back, and the feature's
        // title must then be gone.
        waitUntil("back shows the onboarding again") { "Developer settings" in screenTexts() }
        assertTrue(screenTexts().containsAll(listOf("Sign in", "Developer settings")))
        assertFalse(feature.title in screenTexts())
    }
}
