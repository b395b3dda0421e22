/*
 * Drives a signed-in session's first-run steps end to end under Robolectric. Each test that needs
 * a session writes one with storeSession(), and start() then launches MainActivity and polls the
 * node tree until a LoggedInFlowNode shows. Tests read navigation from that node's Appyx back
 * stack through root() and backstack(). They act on the UI through Compose semantics with click(),
 * idling the UI after each action so navigation and recomposition have settled before asserting.
 * One test reads DefaultFtueService directly against the session's encryption object, and another
 * builds NotificationsOptInPresenter by hand on a bare ComponentActivity reporting SDK level 32.
 */
package io.element.android.features.ftue

import android.Manifest
import io.element.android.tests.shown
import io.element.android.tests.composeRoots
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import androidx.activity.compose.setContent
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInEvents
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.notifications.NotificationsOptInState
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.libraries.architecture.input
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import io.element.android.x.ElementXApplication
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.ftue.impl.state.FtueStep
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The logged-in flow's first-run steps (FTUE) and its account targets, from MainActivity with a stored session. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * The Robolectric application: its shadow grants and denies permissions, and the second test
     * casts it to ElementXApplication to reach the app graph.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both halves share the same user id and token: the token goes to SdkStandIn under ALICE, and
     * a SessionData row marks it valid. Call this before start(), because the tests rely on it for
     * the root flow to open a logged-in flow.
     */
    private fun storeSession() {
        SdkStandIn.addAccessToken(ALICE, "token")
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token", "DEVICE"),
        )
    }

    /**
     * Resets the UI dispatcher, then builds a new MainActivity and takes it through setup. The
     * wait needs the activity's mainNode to show exactly one RootFlowNode; once the root shows a
     * LoggedInAppScopeFlowNode, that node's single shown child is the LoggedInFlowNode. Calling it
     * again in one test gives a second activity over the same stored data.
     */
    private fun start(): Pair<MainActivity, LoggedInFlowNode> {
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var loggedIn: LoggedInFlowNode? = null
        waitUntil("the stored session's logged-in flow shows") {
            val root = shown(activity.mainNode).single() as RootFlowNode
            loggedIn = shown(root).filterIsInstance<LoggedInAppScopeFlowNode>().firstOrNull()?.let { shown(it).single() as LoggedInFlowNode }
            loggedIn != null
        }
        // Lets pending UI work finish after the flow appears, so callers see its first step and
        // not a half-built tree.
        idleUi()
        return activity to loggedIn!!
    }

    /**
     * The bottom entry of the logged-in back stack: the tests expect Ftue while first-run steps
     * remain and Home once they are answered.
     */
    private fun root(flow: LoggedInFlowNode) = flow.backstack().elements.value.first().key.navTarget

    /**
     * The cast assumes navModel is a CombinedNavModel, and single() requires exactly one BackStack
     * among its models; either failing throws.
     */
    private fun LoggedInFlowNode.backstack() = (navModel as CombinedNavModel<LoggedInFlowNode.NavTarget>).navModels.filterIsInstance<BackStack<LoggedInFlowNode.NavTarget>>().single()

    /**
     * Searches the merged semantics trees of every Compose root in the window for the first node
     * whose Text has an entry exactly equal to text, and runs its OnClick action. first throws
     * when nothing matches, and !! throws when the action has no lambda.
     */
    private fun click(activity: ComponentActivity, text: String) {
        val node = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Three idle rounds let the navigation and recomposition that a click sets off run before
        // the caller asserts.
        repeat(3) { idleUi() }
    }

    @Test
    fun `a new session answers the analytics, then the notifications opt-in asked through the activity, then goes home for good`() {
        storeSession()
        val (activity, loggedIn) = start()
        // A new session has answered nothing, so Ftue is at the bottom of the stack.
        assertEquals(LoggedInFlowNode.NavTarget.Ftue, root(loggedIn))
        val ftue = shown(loggedIn).filterIsInstance<FtueFlowNode>().single()
        // The first step shown is the analytics opt-in, and it is the only child.
        assertEquals(listOf(AnalyticsOptInNode::class), shown(ftue).map { it::class })
        // It shows the application's name, which its presenter holds.
        assertTrue(composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Element X" } == true })

        // Accepting analytics moves FtueFlowNode on to the notifications step.
        click(activity, "Accept")
        assertEquals(listOf(NotificationsOptInNode::class), shown(ftue).map { it::class })
        click(activity, "Continue")
        // The permission is asked of the system through the activity; the user allows it.
        val request = shadowOf(activity).lastRequestedPermission
        // Continue sent exactly one permission to the activity's request: POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The shadow is granted first and then the result is delivered under the same request
        // code, so a permission check made in the callback agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        repeat(3) { idleUi() }
        // With every step answered, Home replaces Ftue at the bottom of the stack.
        assertEquals(LoggedInFlowNode.NavTarget.Home, root(loggedIn))

        // The answers are kept: the next start goes straight home.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The permission was denied just before, so going home on this second start rests on the
        // kept answers and not on a granted permission.
        assertEquals(LoggedInFlowNode.NavTarget.Home, root(start().second))
    }

    @Test
    fun `the session verification step comes first while the session can be verified, and goes once it is`() {
        storeSession()
        start()
        val cache = (app as ElementXApplication).appGraph.matrixSessionCacheProvider()
        // The running session's Rust client is taken from the app graph's session cache, so
        // recovery changes made below act on the same encryption object the service reads.
        val encryption = (cache.getOrNull(ALICE) as RustMatrixClient).innerClient.encryption()
        val states = DefaultPermissionStateProvider(app, DefaultPermissionsStore(DefaultPreferencesDataStoreFactory(app)))
        // The service is built by hand from that encryption object, so its nextStep can be read
        // again after each change.
        val service = DefaultFtueService(app, states, RustSessionVerificationService(encryption), RustEncryptionService(encryption))
        // Without recovery the session offers no verification, so analytics is the first pending
        // step.
        assertEquals(FtueStep.AnalyticsOptIn, runBlocking { service.nextStep.first() })
        // A recovery key is set up (from another device): this one can be verified with it.
        val key = runBlocking { encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener { override fun onUpdate(status: EnableRecoveryProgress) = Unit }) }
        // Once recovery is enabled the session can be verified, and verification comes before
        // analytics.
        assertEquals(FtueStep.SessionVerification, runBlocking { service.nextStep.first() })
        // Recovering with the key that enableRecovery returned verifies this session, so the
        // verification step drops out.
        runBlocking { encryption.recover(key) }
        assertEquals(FtueStep.AnalyticsOptIn, runBlocking { service.nextStep.first() })
    }

    @Test
    fun `below Android 13 the notifications opt-in asks the system nothing, and not now keeps it as asked`() {
        // A bare ComponentActivity hosts the presenter alone, outside MainActivity's node tree.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val store = DefaultPermissionsStore(DefaultPreferencesDataStoreFactory(app))
        // Put in the slots the graph fills: the permissions presenter factory (not asked for
        // below 13), the app scope, the permission state and the SDK level.
        var done = 0
        lateinit var state: NotificationsOptInState
        // The SDK provider reports 32, below Android 13 (API 33), which is the case where no
        // notification permission is requested.
        val presenter = NotificationsOptInPresenter.Factory.Impl(
            NotLoggedInFlowNode.MetroFactory(InstanceFactory(Unit), InstanceFactory(Unit), InstanceFactory(DefaultPermissionStateProvider(app, store)), InstanceFactory(object : BuildVersionSdkIntProvider { override fun get() = 32 })),
        ).create { done++ }
        // present runs inside setContent's composition, and every recomposition stores the latest
        // state for the test to drive.
        activity.setContent { state = presenter.present(currentComposer, 0) }
        idleUi()
        state.eventSink(NotificationsOptInEvents.ContinueClicked)
        // No permission request reached the activity.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(1, done)
        // The store still records POST_NOTIFICATIONS as asked, so the step is not offered again.
        assertTrue(store.isPermissionAsked(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun `the logged-in flow resolves its account targets through their entry points, and the link-new-device flow its screens`() {
        storeSession()
        val loggedIn = start().second
        // Each target is paired with the node class its entry point must build; UserProfile
        // carries BOB so its input can be checked afterwards.
        val expected = mapOf(
            LoggedInFlowNode.NavTarget.IncomingVerificationRequest(null) to IncomingVerificationNode::class,
            LoggedInFlowNode.NavTarget.SecureBackup(null) to SecureBackupFlowNode::class,
            LoggedInFlowNode.NavTarget.UserProfile(BOB) to UserProfileFlowNode::class,
            LoggedInFlowNode.NavTarget.LinkNewDevice to LinkNewDeviceFlowNode::class,
        )
        for ((target, nodeClass) in expected) {
            // Pushing makes the flow resolve a child for the target, and three idle rounds give it
            // time to be built.
            loggedIn.backstack().push(target)
            repeat(3) { idleUi() }
            // Only one child may have this key, and the cast fails unless the entry is already
            // Initialized with a node.
            val entry = loggedIn.children.value.entries.single { it.key.navTarget == target }.value as ChildEntry.Initialized
            assertEquals(nodeClass, entry.node::class)
        }
        // BOB reaches the user profile flow unchanged through its entry point's Params.
        assertEquals(BOB, shown(loggedIn).filterIsInstance<UserProfileFlowNode>().single().input(DefaultUserProfileEntryPoint.Params::class.java).userId)
        // SecureBackup(null) gives a null initialElement.
        assertNull(shown(loggedIn).filterIsInstance<SecureBackupFlowNode>().single().input(DefaultSecureBackupEntryPoint.Params::class.java).initialElement)

        val linkNewDevice = shown(loggedIn).filterIsInstance<LinkNewDeviceFlowNode>().single()
        // The link-new-device flow opens on its root screen, which is its only child.
        assertEquals(listOf(LinkNewDeviceRootNode::class), shown(linkNewDevice).map { it::class })
        val screens = mapOf(
            LinkNewDeviceFlowNode.NavTarget.DesktopNotice to DesktopNoticeNode::class,
            LinkNewDeviceFlowNode.NavTarget.ScanQrCode to ScanQrCodeNode::class,
        )
        for ((target, nodeClass) in screens) {
            linkNewDevice.backstack.push(target)
            repeat(3) { idleUi() }
            // Each pushed screen must be built as the expected node class.
            assertEquals(nodeClass, (linkNewDevice.children.value.entries.single { it.key.navTarget == target }.value as ChildEntry.Initialized).node::class)
        }
        // The enter-number, confirmation and error screens show a grant's step: QrTest goes through them.
        // The QR code screen's code loads with a spinning indicator, which no test frames end: it is only built.
        assertEquals(ShowQrCodeNode::class, linkNewDevice.resolve(LinkNewDeviceFlowNode.NavTarget.ShowQrCode, BuildContext.root(null))::class)
    }

    /**
     * ALICE is the stored session's user; BOB appears only as a profile target.
     */
    private companion object {
        const val ALICE = "@alice:example.org"
        const val BOB = "@bob:example.org"
    }
}
