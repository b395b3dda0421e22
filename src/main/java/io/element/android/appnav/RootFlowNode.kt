/*
 * Drives the app's top-level flow from a stream of nav states. Once the node is built, it collects
 * navStateFlowFactory.create(). Each state picks one flow target and replaces the whole back stack
 * with it unless the root already matches. It then records the logged-in state in loggedInState,
 * which handleIntent waits on before it opens a room or pushes a share. resolve turns each target
 * except the splash screen into a child node through createNode's factory lookup, and Content
 * draws the presenter's RootState and the back stack's children through RootView.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.appnav.intent.resolve
import io.element.android.x.intent.DefaultIntentProvider
import kotlinx.coroutines.flow.map
import io.element.android.appnav.root.RootNavState
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.root.RootState
import io.element.android.appnav.root.RootView
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.login.api.LoginParams
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.architecture.merged.RulerTrackingMap
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.verification.VerificationRequest
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.services.analytics.api.AnalyticsService
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The root of the navigation: which flow the app shows (splash, login, a session, ...). It starts
 * on the splash screen, then follows the nav state that navStateFlowFactory makes from the stored
 * sessions: no session gives the not-logged-in flow, a session the logged-in flow, a session whose
 * token is no longer valid the signed-out flow. The other targets (bug report, account select,
 * incoming share, another account's verification) are pushed on top; their nodes, like the flows',
 * come from the graph's node factories, with the target's data handed on as an input plugin.
 */
class RootFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val sessionStore: Any,
    @JvmField val accountProviderAccessControl: Any,
    @JvmField val navStateFlowFactory: RulerTrackingMap,
    @JvmField val matrixSessionCache: Any,
    @JvmField val presenter: RootPresenter,
    @JvmField val bugReportEntryPoint: Any,
    // The next two and entryPoint15 are entry points the factory builds anew; which flows they
    // open is not known from the callers.
    @JvmField val entryPoint6: Any,
    @JvmField val entryPoint7: Any,
    @JvmField val intentResolver: Any,
    @JvmField val oAuthActionFlow: Any,
    @JvmField val featureFlagService: Any,
    @JvmField val announcementService: Any,
    @JvmField val analyticsService: AnalyticsService,
    @JvmField val analyticsColdStartWatcher: Any,
    @JvmField val incomingVerificationRequestObserver: Any,
    @JvmField val entryPoint15: Any,
    @JvmField val appCoroutineScope: CoroutineScope,
) : ParentNode<RootFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /**
     * This links the view, already handed to ParentNode, to this node, so drawing the view runs
     * Content.
     */
    init {
        view.content = this
    }

    /**
     * The stack starts on SplashScreen until the first nav state arrives; savedStateMap lets a
     * saved stack be restored in its place.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        sessionStore: Any,
        accountProviderAccessControl: Any,
        navStateFlowFactory: RulerTrackingMap,
        matrixSessionCache: Any,
        presenter: RootPresenter,
        bugReportEntryPoint: Any,
        entryPoint6: Any,
        entryPoint7: Any,
        intentResolver: Any,
        oAuthActionFlow: Any,
        featureFlagService: Any,
        announcementService: Any,
        analyticsService: AnalyticsService,
        analyticsColdStartWatcher: Any,
        incomingVerificationRequestObserver: Any,
        entryPoint15: Any,
        appCoroutineScope: CoroutineScope,
    ) : this(
        buildContext, plugins, BackStack(NavTarget.SplashScreen, buildContext.savedStateMap), ComposedNodeView(),
        sessionStore, accountProviderAccessControl, navStateFlowFactory, matrixSessionCache, presenter, bugReportEntryPoint,
        entryPoint6, entryPoint7, intentResolver, oAuthActionFlow, featureFlagService, announcementService, analyticsService,
        analyticsColdStartWatcher, incomingVerificationRequestObserver, entryPoint15, appCoroutineScope,
    )

    // The stored sessions' state, once the root has read it.
    private val loggedInState = MutableStateFlow<LoggedInState?>(null)

    /**
     * super.onBuilt runs first. The collection runs on lifecycleScope, so it is cancelled when the
     * node's lifecycle is destroyed, and each emitted nav state goes to switchToNavState in turn.
     */
    override fun onBuilt() {
        super.onBuilt()
        lifecycleScope.launch {
            navStateFlowFactory.create().collect { switchToNavState(it) }
        }
    }

    /**
     * Maps a nav state to its single flow target. When the flow changes, it makes that target the
     * whole back stack, dropping any pushed screen such as a share or a bug report.
     */
    private fun switchToNavState(navState: RootNavState) {
        val target = when (val state = navState.loggedInState) {
            LoggedInState.NotLoggedIn -> NavTarget.NotLoggedInFlow(null)
            is LoggedInState.LoggedIn -> if (state.isTokenValid) {
                // cacheIndex becomes navId, and data class equality includes it. So the same
                // session with a new cacheIndex, say 1 then 2, gives an unequal target, and the
                // logged-in flow is replaced by a new one.
                NavTarget.LoggedInFlow(state.sessionId, navState.cacheIndex)
            } else {
                NavTarget.SignedOutFlow(state.sessionId)
            }
        }
        // A back stack restored on this target (a recreated activity) keeps its place.
        if (backstack.elements.value.firstOrNull()?.key?.navTarget != target) backstack.accept(ReplaceAllOperation(listOf(target)))
        // This is set after the back stack change, so code waiting on loggedInState resumes only
        // once the matching flow target is in place; the first emission also ends the null that
        // handleIntent waits past.
        loggedInState.value = navState.loggedInState
    }

    /**
     * The when is exhaustive over the sealed NavTarget, so a new target will not compile until it
     * is resolved here; session-bound targets hand their data on as an Inputs plugin.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        is NavTarget.NotLoggedInFlow -> createNode(NotLoggedInFlowNode::class, buildContext)
        is NavTarget.LoggedInFlow -> createNode(LoggedInAppScopeFlowNode::class, buildContext, LoggedInAppScopeFlowNode.Inputs(navTarget.sessionId))
        is NavTarget.SignedOutFlow -> createNode(SignedOutNode::class, buildContext, SignedOutNode.Inputs(navTarget.sessionId))
        // Takes no inputs, so the factory gets an empty plugin list.
        NavTarget.BugReport -> createNode(BugReportFlowNode::class, buildContext)
        is NavTarget.AccountSelect -> createNode(AccountSelectNode::class, buildContext, AccountSelectNode.Inputs(navTarget.currentSessionId, navTarget.permalinkData))
        is NavTarget.IncomingShare -> createNode(ShareNode::class, buildContext, ShareNode.Inputs(navTarget.sessionId, navTarget.intentData))
        is NavTarget.OtherAccountIncomingVerificationRequest ->
            createNode(OtherSessionIncomingVerificationNode::class, buildContext, OtherSessionIncomingVerificationNode.Inputs(navTarget.sessionId, navTarget.request))
        is NavTarget.OtherAccountSessionVerification ->
            createNode(OtherSessionVerificationNode::class, buildContext, OtherSessionVerificationNode.Inputs(navTarget.sessionId))
        // The splash screen is an empty node.
        NavTarget.SplashScreen -> Node(buildContext)
    }

    /**
     * Looks up the factory in the graph's node factory map by node class. A class with no entry
     * throws IllegalStateException naming it, and the inputs reach the factory as a list of
     * plugins.
     */
    private fun createNode(nodeClass: KClass<out Node>, buildContext: BuildContext, vararg inputs: Plugin): Node {
        val factory = bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${nodeClass.java.name}.")
        return factory.create(buildContext, inputs.toList())
    }

    /**
     * Shows what [intent] resolves to through the intent resolver: a share opens IncomingShare for
     * the signed-in session, once the stored sessions are read; with no session it is dropped.
     */
    fun handleIntent(intent: Intent) {
        // A notification's tap opens its room in the signed-in session it belongs to.
        intent.getStringExtra(DefaultIntentProvider.EXTRA_ROOM_ID)?.let { roomId ->
            lifecycleScope.launch {
                // Waits for the first non-null state, so an intent arriving before
                // switchToNavState has run is held until then.
                val state = loggedInState.filterNotNull().first()
                // The room opens only when the signed-in session's token is valid and its id
                // equals the intent's session extra; in any other case the intent is dropped.
                if (state is LoggedInState.LoggedIn && state.isTokenValid && state.sessionId == intent.getStringExtra(DefaultIntentProvider.EXTRA_SESSION_ID)) {
                    // Waits for the root's LoggedInAppScopeFlowNode child, then that node's
                    // LoggedInFlowNode child, since either may not be attached yet when the state
                    // arrives.
                    attached<LoggedInFlowNode>(attached<LoggedInAppScopeFlowNode>(this@RootFlowNode)).attachRoom(roomId)
                }
            }
            // Returning here keeps a room intent from also being resolved as a share.
            return
        }
        // Intents the resolver maps to null are ignored.
        val shareData = (intentResolver as SVG).resolve(intent) ?: return
        lifecycleScope.launch {
            val state = loggedInState.filterNotNull().first()
            if (state is LoggedInState.LoggedIn && state.isTokenValid) {
                // Pushed on top of the logged-in flow, which stays below it.
                backstack.push(NavTarget.IncomingShare(state.sessionId, shareData))
            }
        }
    }

    // The child of [parent] of type T, once it is attached.
    private suspend inline fun <reified T : Node> attached(parent: ParentNode<*>): T =
        parent.children.map { children -> children.values.firstNotNullOfOrNull { (it as? ChildEntry.Initialized)?.node as? T } }.filterNotNull().first()

    /**
     * Composes RootView from the presenter's state, with the back stack's children passed as a
     * content lambda and a callback that pushes BugReport.
     */
    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1181440577)
        // The body runs unless the low two bits of changed equal 2 and the composer is able to
        // skip; a skip reuses what the group drew before.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val state = presenter.present(c, 0) as RootState
            // Wrapped in a ComposableLambdaImpl so RootView can place the children as a composable
            // slot; the children get a plain Modifier, while modifier goes to RootView.
            val children = ComposableLambdaImpl(1438829421, true, { c2: Composer, _: Int ->
                ChildrenKt.Children(this, backstack, Modifier, c2, 0)
            })
            // The bug report callback pushes over the current flow rather than replacing it.
            RootView(state, { backstack.push(NavTarget.BugReport) }, modifier, children, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // A returned scope lets Compose rerun just this group, calling Content again with the low
        // bit of changed set so the rerun is forced.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /** Holds what the root node is built from; RootFlowNodeAssistedFactory.Impl id 0 reads its fields. */
    class MetroFactory(
        @JvmField val sessionStore: Any,
        @JvmField val accountProviderAccessControl: Any,
        @JvmField val navStateFlowFactory: Any,
        @JvmField val matrixSessionCache: Any,
        @JvmField val presenter: Any,
        @JvmField val bugReportEntryPoint: Any,
        @JvmField val entryPoint6: Any,
        @JvmField val entryPoint7: Any,
        @JvmField val intentResolver: Any,
        @JvmField val oAuthActionFlow: Any,
        @JvmField val featureFlagService: Any,
        @JvmField val announcementService: Any,
        @JvmField val analyticsService: Any,
        @JvmField val analyticsColdStartWatcher: Any,
        @JvmField val incomingVerificationRequestObserver: Any,
        @JvmField val entryPoint15: Any,
        @JvmField val appCoroutineScope: Any,
    )

    // Each target is written in the order ReplaceRootCreator reads it back; sessions travel as serialized UserIds.
    sealed interface NavTarget : Parcelable {
        /**
         * The 0 marks that no target's parcel holds file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The splash target holds no data, and its parcel is a single int.
         */
        object SplashScreen : NavTarget {
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(-1)
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        /**
         * Like SplashScreen, it carries no data and writes one int.
         */
        object BugReport : NavTarget {
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(19)
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        data class AccountSelect(val currentSessionId: String, val permalinkData: PermalinkData?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(currentSessionId))
                // permalinkData may be null; writeParcelable records null and reads it back as
                // null.
                dest.writeParcelable(permalinkData, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(18)
            }
        }

        data class IncomingShare(val sessionId: String, val intentData: ShareIntentData?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                // intentData may be null too, which writeParcelable records as null.
                dest.writeParcelable(intentData, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(20)
            }
        }

        /**
         * navId carries the cacheIndex the target was made with and is written after the session
         * id.
         */
        data class LoggedInFlow(val sessionId: String, val navId: Int) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                dest.writeInt(navId)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(21)
            }
        }

        /**
         * The only flow target without a session. switchToNavState always creates it with null
         * params, which writeParcelable accepts.
         */
        data class NotLoggedInFlow(val params: LoginParams?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(params, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(22)
            }
        }

        /**
         * The incoming request may be null and is written after the session id.
         */
        data class OtherAccountIncomingVerificationRequest(val sessionId: String, val request: VerificationRequest.Incoming?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                dest.writeParcelable(request, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(23)
            }
        }

        data class OtherAccountSessionVerification(val sessionId: String) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(sessionId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(24)
            }
        }

        /**
         * switchToNavState makes this for a session whose token is no longer valid; it carries
         * only that session's id.
         */
        data class SignedOutFlow(val sessionId: String) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(sessionId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(25)
            }
        }
    }
}
