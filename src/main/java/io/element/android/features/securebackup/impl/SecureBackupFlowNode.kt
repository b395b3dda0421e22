/*
 * Navigates the secure backup flow with a back stack that starts at Root and is restored from the
 * build context's saved state. The root screen gets a callback that pushes Setup, EnterRecoveryKey
 * or Disable. resolve builds each target's child through the node factories bound above this node,
 * except Setup, which goes through the setup entry point. The node draws itself through
 * ComposedNodeView, whose content is set to this node at init, and Content shows the back stack's
 * children.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.securebackup.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.designsystem.bridge.ChildrenKt

/**
 * The secure backup flow: its overview, and from there the recovery setup (through the setup entry
 * point it is given), entering the recovery key and turning backup off; each screen goes back to the
 * overview when it is done.
 */
class SecureBackupFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val secureBackupSetupEntryPoint: DefaultSecureBackupSetupEntryPoint,
) : ParentNode<SecureBackupFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /**
     * Builds the back stack and view here, so the private constructor can hand the same back stack
     * both to ParentNode and to the push callbacks.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>, secureBackupSetupEntryPoint: DefaultSecureBackupSetupEntryPoint) :
        this(buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView(), secureBackupSetupEntryPoint)

    init {
        // Without this assignment the view has no content to draw.
        view.content = this
    }

    enum class NavTarget { Root, Setup, EnterRecoveryKey, Disable }

    /**
     * Given only to the Root child; each click pushes one target onto the back stack.
     */
    private val rootCallback = object : SecureBackupRootNode.Callback {
        override fun onSetupClick() = backstack.push(NavTarget.Setup)

        override fun onEnterRecoveryKeyClick() = backstack.push(NavTarget.EnterRecoveryKey)

        override fun onDisableClick() = backstack.push(NavTarget.Disable)
    }

    /**
     * Looks up the AssistedNodeFactory registered for nodeClass in the node factory bindings
     * reachable from this node; a missing entry makes the cast throw.
     */
    private fun node(nodeClass: kotlin.reflect.KClass<*>, buildContext: BuildContext, plugins: List<Plugin> = emptyList()) =
        (bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass] as AssistedNodeFactory).create(buildContext, plugins)

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // Root is the only target given plugins; the others get an empty list.
        NavTarget.Root -> node(SecureBackupRootNode::class, buildContext, listOf(rootCallback))
        NavTarget.Setup -> secureBackupSetupEntryPoint.createNode(this, buildContext)
        NavTarget.EnterRecoveryKey -> node(SecureBackupEnterRecoveryKeyNode::class, buildContext)
        NavTarget.Disable -> node(SecureBackupDisableNode::class, buildContext)
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1292771914)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) ChildrenKt.Children(this, backstack, modifier, c, 0) else c.skipToGroupEnd()
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
