/*
 * Boots MainNode inside a Robolectric activity with a hand-built node factory graph, then drives
 * RootFlowNode by emitting login states into the session store and reading which targets and nodes
 * it shows. States go from sessions through store into the root. Sessions are restored through
 * auth as clients built on SdkStandIn. The RootFlowNode factory keeps the built node in root, so
 * the checks can read its children once start has composed the tree.
 */
package io.element.android.appnav

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.merged.RulerTrackingMap
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.libraries.sessionstorage.api.SessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainNode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RootFlowNodeTest {
    /**
     * replay = 1 keeps the latest state, so a root that starts collecting after an emit still
     * receives it.
     */
    private val sessions = MutableSharedFlow<LoggedInState>(replay = 1)
    private val store = object : SessionStore {
        override fun loggedInStateFlow() = sessions
    }
    /**
     * Set by the RootFlowNode factory once the graph builds the root; the helpers below read it
     * with !!, so they need start to have run.
     */
    private var root: RootFlowNode? = null

    // The homeserver knows every session's token: each restores as a client of the SDK stand-in.
    private val auth = object : MatrixAuthenticationService {
        override suspend fun login(homeserverUrl: String, login: String, password: String) = error("no login here")
        // The token is registered under the session id before the restore, which then uses the
        // same token string.
        override suspend fun restoreSession(sessionId: String): Result<MatrixClient> {
            SdkStandIn.addAccessToken(sessionId, "token")
            return Result.success(RustMatrixClient(Client.restore(Session("token", null, sessionId, "D", "example.org", null, SlidingSyncVersion.NATIVE)), MainScope()))
        }
    }

    /**
     * Adapts a lambda to AssistedNodeFactory so each map entry below stays short.
     */
    private fun factory(create: (BuildContext, List<Plugin>) -> Node) = object : AssistedNodeFactory {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>) = create(buildContext, plugins)
    }

    private val graph = object : NodeFactoriesBindings {
        // Maps each node class the tree asks for to its factory; the login and logged-in scope
        // flows are built as plain Nodes, so only the root's own choice of target is under test.
        override fun nodeFactories(): Map<kotlin.reflect.KClass<*>, Any> = mapOf(
            RootFlowNode::class to factory { buildContext, plugins ->
                RootFlowNode(
                    buildContext, plugins, store, Any(), RulerTrackingMap(store, Any(), MatrixSessionCache(auth, SyncOrchestrator.Factory.Impl(NotLoggedInFlowNode.MetroFactory({ null }, { null }, { null }, { null })), object : AnalyticsService {}), Any(), Any()), Any(),
                    rootPresenter(), Any(), Any(), Any(), Any(), Any(), Any(), Any(),
                    object : AnalyticsService {}, Any(), Any(), Any(), MainScope(),
                ).also { root = it }
            },
            NotLoggedInFlowNode::class to factory { buildContext, plugins -> NotLoggedInFlowNode(buildContext, plugins, DefaultLoginEntryPoint(), Any(), Any(), Any(), Any()) },
            LoginFlowNode::class to factory { buildContext, _ -> Node(buildContext) },
            LoggedInAppScopeFlowNode::class to factory { buildContext, _ -> Node(buildContext) },
            SignedOutNode::class to factory { buildContext, plugins -> SignedOutNode(buildContext, plugins, SignedOutPresenter.Factory.Impl(StartChatFlowNode.MetroFactory { store })) },
        )
    }

    // The root's presenter over the crash and rageshake detections and the app error service, as the graph builds it.
    private fun rootPresenter(): RootPresenter {
        // The Robolectric application backs the preference stores, the screenshot holder, the rage
        // shake and the string provider.
        val app = RuntimeEnvironment.getApplication()
        return RootPresenter(
            RootPresenter(BuildMeta(BuildType.DEBUG, true, "app", "app", "app", "app", "1", 1, "", "", "", ""), PreferencesCrashDataStore(DefaultPreferencesDataStoreFactory(app)), null, 10),
            RootPresenter(DefaultScreenshotHolder(app), DefaultRageShake(app), null, 11),
            DefaultAppErrorStateService(AndroidStringProvider(app.resources)), null, null,
        )
    }

    /**
     * The targets the root's children are keyed by, whether or not their nodes are built yet.
     */
    private fun shownTargets(): Set<RootFlowNode.NavTarget> = root!!.children.value.keys.map { key -> key.navTarget }.toSet()

    /**
     * Only Initialized entries carry a node; the others are skipped.
     */
    private fun shownNodes(): List<Node> = root!!.children.value.values.mapNotNull { entry -> (entry as? ChildEntry.Initialized)?.node }

    private fun start() {
        // The dispatcher is restarted before the activity is built, and one idleUi lets the first
        // composition and node attach run.
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NodeHost(integrationPoint = IntegrationPointStub()) { buildContext -> MainNode(buildContext, graph) }
        }
        idleUi()
    }

    @Test
    fun `the root shows the splash screen, then the not-logged-in flow when no session is stored`() {
        start()
        // No state has been emitted yet, so only the splash screen is shown.
        assertEquals(setOf(RootFlowNode.NavTarget.SplashScreen), shownTargets())
        sessions.tryEmit(LoggedInState.NotLoggedIn)
        idleUi()
        assertTrue(shownTargets().contains(RootFlowNode.NavTarget.NotLoggedInFlow(null)))
        val flowNode = shownNodes().single { it is NotLoggedInFlowNode }
        // The same state again keeps the flow that is shown.
        sessions.tryEmit(LoggedInState.NotLoggedIn)
        idleUi()
        // assertSame checks that it is the same node instance, not a new flow for the same target.
        assertSame(flowNode, shownNodes().single { it is NotLoggedInFlowNode })
    }

    @Test
    fun `a stored session opens its logged-in flow, and one whose token is invalid its signed-out flow`() {
        start()
        sessions.tryEmit(LoggedInState.LoggedIn("@alice:example.org", isTokenValid = true))
        idleUi()
        // A valid token opens LoggedInFlow for that user, with 0 as its second value.
        assertTrue(shownTargets().contains(RootFlowNode.NavTarget.LoggedInFlow("@alice:example.org", 0)))
        sessions.tryEmit(LoggedInState.LoggedIn("@alice:example.org", isTokenValid = false))
        idleUi()
        // The same user with an invalid token is moved to the signed-out flow.
        assertTrue(shownTargets().contains(RootFlowNode.NavTarget.SignedOutFlow("@alice:example.org")))
    }
}
