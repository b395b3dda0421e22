/*
 * Runs MainActivity under Robolectric with the application's real graph and checks which targets
 * the root node holds and which node types it builds for them. A test may first store a session
 * with storeSession. It then calls start, which resets the UI dispatcher, builds the activity with
 * an optional intent, and waits until the root leaves the splash target. Assertions read targets,
 * the navigation targets keyed in the root's children, and shown, the initialized child nodes,
 * whose inputs are compared with the stored session. One test pushes targets onto the root's back
 * stack directly instead of reaching them through screens.
 */
package io.element.android.x

import android.content.Intent
import io.element.android.tests.shown
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.RootFlowNode.NavTarget
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.share.api.ShareIntentData
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import kotlinx.coroutines.flow.MutableStateFlow
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The root node as MainActivity shows it, with the app graph of ElementXApplication. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRootTest {
    /**
     * Registers the token with SdkStandIn and writes the matching row, storing isTokenValid as 1
     * or 0. It must run before start, because start waits only for the root's first read of the
     * store.
     */
    private fun storeSession(tokenValid: Boolean) {
        SdkStandIn.addAccessToken(ALICE, "token of alice")
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, if (tokenValid) 1 else 0, "example.org", "token of alice", "DEVICE"),
        )
        finishFirstRun()
    }

    /**
     * Targets come out in the key order of the children map; the share test reads the last one.
     */
    private fun targets(root: RootFlowNode) = root.children.value.keys.map { it.navTarget }

    /** Starts MainActivity and waits until the root has read the stored sessions. */
    private fun start(intent: Intent? = null): Pair<ActivityController<MainActivity>, RootFlowNode> {
        // The dispatcher is reset before the build so the activity's compositions run. A null
        // intent builds a plain launch.
        restartUiDispatcher()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Idling first lets the main node set up its child. single and the cast throw if there is
        // not exactly one shown child or if it is not a RootFlowNode.
        idleUi()
        val root = shown(controller.get().mainNode).single() as RootFlowNode
        // Waits for any target list other than exactly [SplashScreen].
        waitUntil("the root reads the stored sessions and leaves the splash screen") { targets(root) != listOf(NavTarget.SplashScreen) }
        return controller to root
    }

    @Test
    fun `the root builds its targets' nodes through the graph's factories, the bug report flow its screen`() {
        val root = start().second
        // The unchecked cast treats the root's nav model as a back stack of root targets, so
        // Appyx's push can add targets to it directly.
        @Suppress("UNCHECKED_CAST")
        val backstack = root.navModel as BackStack<NavTarget>
        val expected = mapOf(
            NavTarget.BugReport to BugReportFlowNode::class,
            NavTarget.AccountSelect(ALICE, null) to AccountSelectNode::class,
            NavTarget.OtherAccountIncomingVerificationRequest(ALICE, null) to OtherSessionIncomingVerificationNode::class,
            NavTarget.OtherAccountSessionVerification(ALICE) to OtherSessionVerificationNode::class,
        )
        // Each target is pushed and the UI idled, then its child entry is looked up by target
        // equality. The cast fails if that child is not initialized, and the node's class must
        // match exactly, not as a subclass.
        for ((target, nodeClass) in expected) {
            backstack.push(target)
            idleUi()
            val entry = root.children.value.entries.single { it.key.navTarget == target }.value as ChildEntry.Initialized
            assertEquals(nodeClass, entry.node::class)
        }
        // All four pushes stay on the stack, and the test expects exactly one bug report flow
        // among the root's shown children, showing exactly the BugReportNode.
        val bugReportFlow = shown(root).filterIsInstance<BugReportFlowNode>().single()
        assertEquals(listOf(BugReportNode::class), shown(bugReportFlow).map { it::class })
        // The verification node's inputs carry the session id that was given to its target.
        assertEquals(ALICE, shown(root).filterIsInstance<OtherSessionVerificationNode>().single().inputs.sessionId)
    }

    @Test
    fun `a share intent opens the incoming share of the stored session`() {
        storeSession(tokenValid = true)
        // A plain-text send intent with EXTRA_TEXT. With a valid stored session, the last target
        // is expected to be the incoming share for that session.
        val root = start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")).second
        idleUi()
        val share = targets(root).last() as NavTarget.IncomingShare
        assertEquals(ALICE, share.sessionId)
        // The share node's inputs keep the intent it was given, so its text extra can be read
        // back.
        val inputs = shown(root).filterIsInstance<ShareNode>().single().inputs()
        assertEquals("hello", (inputs.intentData as ShareIntentData.FromIntent).intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `with no stored session a share intent leaves the not-logged-in flow shown`() {
        val (controller, root) = start()
        // newIntent delivers the share to the running activity. With no stored session, the
        // targets must stay exactly the not-logged-in flow.
        controller.newIntent(Intent(Intent.ACTION_SEND_MULTIPLE))
        idleUi()
        assertEquals(listOf(NavTarget.NotLoggedInFlow(null)), targets(root))
    }

    @Test
    fun `a stored session opens the logged-in flow of its session graph on home, with its logged-in node watching the session`() {
        storeSession(tokenValid = true)
        val root = start().second
        // take(1) checks only the first target, whose second argument is 0.
        assertEquals(listOf(NavTarget.LoggedInFlow(ALICE, 0)), targets(root).take(1))
        // The logged-in target is built as a LoggedInAppScopeFlowNode, and its one shown child is
        // the LoggedInFlowNode.
        val scope = shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().single()
        val loggedIn = shown(scope).single() as LoggedInFlowNode
        // These three targets are held at the same time; comparing them as sets ignores their
        // order.
        assertEquals(
            setOf(LoggedInFlowNode.NavTarget.LoggedInPermanent, LoggedInFlowNode.NavTarget.Home, LoggedInFlowNode.NavTarget.LockScreen),
            loggedIn.children.value.keys.map { it.navTarget }.toSet(),
        )
        // The client is cast to RustMatrixClient so the test can read the session id it was
        // created for.
        assertEquals(ALICE, (loggedIn.matrixClient as RustMatrixClient).sessionId)
        // The logged-in node's presenter, shown, watches the session's verification and recovery state.
        val presenter = shown(loggedIn).filterIsInstance<LoggedInNode>().single().presenter as LoggedInPresenter
        // (The FTUE service watches both as well.)
        assertEquals(2, (presenter.sessionVerificationService.sessionVerifiedStatus as MutableStateFlow<*>).subscriptionCount.value)
        assertEquals(2, (presenter.encryptionService.recoveryStateStateFlow as MutableStateFlow<*>).subscriptionCount.value)
    }

    @Test
    fun `a stored session whose token is invalid shows the signed-out node`() {
        // With isTokenValid at 0, the only target is the signed-out flow, and its node's inputs
        // name the same session.
        storeSession(tokenValid = false)
        val root = start().second
        assertEquals(listOf(NavTarget.SignedOutFlow(ALICE)), targets(root))
        assertEquals(ALICE, shown(root).filterIsInstance<SignedOutNode>().single().inputs().sessionId)
    }

    private companion object {
        /**
         * Used both as the user id in the row and as the session id that the targets and inputs
         * are expected to carry.
         */
        const val ALICE = "@alice:example.org"
    }
}
