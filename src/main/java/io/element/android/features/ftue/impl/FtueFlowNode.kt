/*
 * Runs a session's first-use steps as a parent node whose back stack holds a single target. It
 * starts on an empty placeholder. Once built, it collects the service's next-step flow and makes
 * each non-null step the new root. Each step's node comes from the session's registered node
 * factories. The two opt-in steps get callbacks that report the answer back to the service.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.ftue.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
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
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import dev.zacsweers.metro.Provider
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.ftue.impl.state.FtueStep
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/** The first-run flow of a session: it shows each step that the FTUE service asks for, one after the other. */
class FtueFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val ftueService: Any,
    @JvmField val entryPoint: Any,
    @JvmField val lockScreenEntryPoint: Any,
    @JvmField val secureBackupSetupEntryPoint: Any,
) : ParentNode<FtueFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /**
     * Step names must match these entries exactly, because valueOf maps them; an unmatched name
     * throws IllegalArgumentException inside the collecting coroutine.
     */
    enum class NavTarget { Placeholder, SessionVerification, AnalyticsOptIn, NotificationsOptIn }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, ftueService: Any, entryPoint: Any, lockScreenEntryPoint: Any, secureBackupSetupEntryPoint: Any) : this(
        buildContext, plugins, BackStack(NavTarget.Placeholder, buildContext.savedStateMap), ComposedNodeView(),
        ftueService, entryPoint, lockScreenEntryPoint, secureBackupSetupEntryPoint,
    )

    init {
        view.content = this
    }

    /**
     * Being a getter, the cast runs on every use; an ftueService of another type fails at that
     * point.
     */
    private val service get() = ftueService as DefaultFtueService

    override fun onBuilt() {
        super.onBuilt()
        // Collection lasts for the node's lifecycle scope. A null step leaves the current screen
        // in place. Because newRoot drops the earlier step, back cannot return to it.
        lifecycleScope.launch {
            service.nextStep.collect { step -> if (step != null) backstack.newRoot(NavTarget.valueOf(step.name)) }
        }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // A bare node with no content, shown until the first step arrives.
        NavTarget.Placeholder -> Node(buildContext)
        NavTarget.SessionVerification -> createNode(FtueSessionVerificationFlowNode::class, buildContext)
        // The analytics answer goes to setAnalyticsConsent; the notifications step only reports
        // that it was answered.
        NavTarget.AnalyticsOptIn -> createNode(AnalyticsOptInNode::class, buildContext, AnalyticsOptInNode.Callback { service.setAnalyticsConsent(it) })
        NavTarget.NotificationsOptIn -> createNode(NotificationsOptInNode::class, buildContext, NotificationsOptInNode.Callback { service.onStepAnswered() })
    }

    /**
     * Looks the class up in the session's registered factories; a class with no factory gives
     * null, and the cast then fails.
     */
    private fun createNode(nodeClass: KClass<out Node>, buildContext: BuildContext, vararg plugins: Plugin): Node =
        (bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass] as AssistedNodeFactory).create(buildContext, plugins.toList())

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1876209410)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // A restart sets bit 0 of changed, so 2 becomes 3 and the children are drawn again.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /** Holds three providers that assisted factories read by field. */
    class MetroFactory(
        @JvmField val defaultFtueService: Provider<*>,
        @JvmField val lockScreenEntryPoint: Provider<*>,
        @JvmField val secureBackupSetupEntryPoint: Provider<*>,
    )
}
