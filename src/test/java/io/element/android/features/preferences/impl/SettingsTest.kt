/*
 * Starts MainActivity on a session stored in SessionData and tests the settings that the logged-in
 * flow opens: accent and language, and sign-out. start builds the activity and waits for the root
 * flow node to show the logged-in scope. openSettings then clicks home's settings action and
 * returns the preferences flow together with the logged-in back stack, so a test can check the
 * navigation as well as the screen. nodes walks the whole view tree, not only Compose roots, so
 * the same helpers also work on a dialog's window. The first test stops the activity and resets
 * AppAppearance's static state before it starts again, so the second start has to read the choices
 * back from storage.
 */
package io.element.android.features.preferences.impl

import android.content.Context
import io.element.android.tests.shown
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.libraries.designsystem.theme.AppAppearance
import io.element.android.libraries.designsystem.theme.AppLanguage
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import io.element.android.x.ElementXApplication
import io.element.android.appnav.session.MatrixSessionCache
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The settings as the logged-in flow opens them, from MainActivity with a stored session. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    /**
     * The dispatcher is restarted before each build, which lets the same test start the activity a
     * second time.
     */
    private fun start(): Pair<ActivityController<MainActivity>, RootFlowNode> {
        restartUiDispatcher()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // mainNode has only one shown child, the root flow node, and single fails if there are
        // more.
        val root = shown(controller.get().mainNode).single() as RootFlowNode
        waitUntil("the stored session opens the logged-in flow") { shown(root).any { it is LoggedInAppScopeFlowNode } }
        return controller to root
    }

    /** Opens the settings through home's settings action, and gives the flow and the logged-in back stack. */
    @Suppress("UNCHECKED_CAST")
    private fun openSettings(root: RootFlowNode, view: View): Pair<PreferencesFlowNode, BackStack<LoggedInFlowNode.NavTarget>> {
        // The logged-in scope node shows only one child, LoggedInFlowNode, and its navigation
        // model combines several models, from which the one BackStack is taken.
        val loggedIn = shown(shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
        val backstack = (loggedIn.navModel as CombinedNavModel<LoggedInFlowNode.NavTarget>).navModels.filterIsInstance<BackStack<LoggedInFlowNode.NavTarget>>().single()
        waitUntil("home shows its settings action") { nodes(view).any { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" } }
        nodes(view).first { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" }.config[SemanticsActions.OnClick].action!!()
        idleUi()
        return shown(loggedIn).filterIsInstance<PreferencesFlowNode>().single() to backstack
    }

    /**
     * Goes down the views one level at a time and stops at the first level with no children. It
     * keeps the views that are Compose roots and gathers their merged semantics nodes.
     */
    private fun nodes(view: View): List<SemanticsNode> = generateSequence(listOf(view)) { views ->
        views.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
    }.flatten().filterIsInstance<ViewRootForTest>().toList().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * A node with no text gives an empty list, so text in texts(it) is false for it.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun click(view: View, text: String) {
        // Takes the first node that holds the text and can be clicked, then idles once.
        nodes(view).first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        idleUi()
    }

    @Test
    fun `the settings root shows the appearance rows, and a chosen accent and language are stored and applied at the next start`() {
        storeSession()
        val (controller, root) = start()
        val (flow, backstack) = openSettings(root, controller.get().window.decorView)
        assertEquals(listOf(PreferencesRootNode::class), shown(flow).map { it::class })
        val screen = controller.get().window.decorView

        click(screen, "Akcent kolorystyczny")
        // The choices open in a dialog, a separate window, so the dialog's decor view is searched
        // and not the activity's.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Niebieski")
        click(screen, "J\u0119zyk / Language")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Polski")
        // The chosen accent is stored as an ARGB int under accent_argb; the default 0 would fail
        // the comparison if nothing had been written.
        assertEquals(Color(0xFF1E6FE8).toArgb(), context.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE).getInt("accent_argb", 0))
        // Back leaves the settings for home.
        controller.get().onBackPressedDispatcher.onBackPressed()
        idleUi()
        // After back, the logged-in back stack holds only Home.
        assertEquals(listOf(LoggedInFlowNode.NavTarget.Home), backstack.elements.value.map { it.key.navTarget })

        // The next start reads both back from their stores.
        controller.pause().stop().destroy()
        AppAppearance.accent = null
        // The static loaded flag is cleared by reflection (setBoolean on null), so AppAppearance
        // has to load the accent from preferences again rather than keep what it has in memory.
        AppAppearance::class.java.getDeclaredField("loaded").apply { isAccessible = true }.setBoolean(null, false)
        val (next, nextRoot) = start()
        assertEquals(Color(0xFF1E6FE8), AppAppearance.accent)
        openSettings(nextRoot, next.get().window.decorView)
        assertEquals(AppLanguage.PL, AppLanguage.current(next.get()))
        // The language row shows its label and then the chosen language.
        assertEquals(listOf("J\u0119zyk / Language", "Polski"), texts(nodes(next.get().window.decorView).first { "J\u0119zyk / Language" in texts(it) }))
        // The language is set back to SYSTEM, so the Polish choice does not stay applied to the
        // context.
        AppLanguage.SYSTEM.apply(context)
    }

    @Test
    fun `logout shows the account, signs the session out and forgets it, and the root goes back to the login flow`() {
        storeSession()
        val (controller, root) = start()
        val flow = openSettings(root, controller.get().window.decorView).first
        click(controller.get().window.decorView, "Sign out")
        // single checks that the first Sign out opened exactly one logout node inside the
        // preferences flow.
        shown(flow).filterIsInstance<LogoutNode>().single()
        // Its account card shows the account.
        assertTrue(nodes(controller.get().window.decorView).any { ALICE in texts(it) })
        // The second Sign out is the button on the logout screen, and it is the one that signs
        // out.
        click(controller.get().window.decorView, "Sign out")
        waitUntil("signing out leaves the logged-in flow") { shown(root).none { it is LoggedInAppScopeFlowNode } }
        // The root's only child is now the not-logged-in flow, with a null argument.
        assertEquals(listOf(RootFlowNode.NavTarget.NotLoggedInFlow(null)), root.children.value.keys.map { it.navTarget })
        // The token stored for the session is gone from SdkStandIn.
        assertFalse(SdkStandIn.accessTokens.containsKey(TOKEN))
        // The app's session cache no longer holds a client for ALICE.
        assertNull(((controller.get().application as ElementXApplication).appGraph.matrixSessionCacheProvider() as MatrixSessionCache).getOrNull(ALICE))
    }

    /**
     * Must run before start, since the activity reads SessionData when it is created.
     */
    private fun storeSession() {
        finishFirstRun()
        SdkStandIn.addAccessToken(ALICE, TOKEN)
        SessionDatabase(context).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", TOKEN, "DEVICE"),
        )
    }

    private companion object {
        const val ALICE = "@alice:example.org"
        const val TOKEN = "token of alice"
    }
}
