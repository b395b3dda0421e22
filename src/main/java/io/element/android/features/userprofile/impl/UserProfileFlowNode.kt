/*
 * Runs the user profile flow: a back stack with a single Root target that resolves to
 * UserProfileNode, which receives only this node's Params plugins. Drawing goes through a
 * ComposedNodeView that calls back into Content, which renders the stack's child. The secondary
 * constructor builds the stack and the view, and the private constructor shares them with
 * ParentNode.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.userprofile.impl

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
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint

/** The flow of a user's profile: the profile of the user its [DefaultUserProfileEntryPoint.Params] name. */
class UserProfileFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val elementCallEntryPoint: Any,
    @JvmField val sessionId: String,
    @JvmField val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    @JvmField val outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
) : ParentNode<UserProfileFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /**
     * The stack starts at Root and is saved in the build context's saved state map. Both the stack
     * and the view are made here so the private constructor can hand them to ParentNode and also
     * keep them.
     */
    constructor(
        buildContext: BuildContext, plugins: List<Plugin>, elementCallEntryPoint: Any, sessionId: String,
        mediaViewerEntryPoint: DefaultMediaViewerEntryPoint, outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
    ) : this(
        buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView(), elementCallEntryPoint, sessionId,
        mediaViewerEntryPoint, outgoingVerificationEntryPoint,
    )

    /**
     * The view is passed to super before this object exists, so Content is attached to it only
     * here, after the super call.
     */
    init {
        view.content = this
    }

    enum class NavTarget { Root }

    /**
     * Only Params plugins are passed down: if the plugins hold a Params and any other plugin,
     * UserProfileNode receives just the Params.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        (bindings(NodeFactoriesBindings::class.java).nodeFactories()[UserProfileNode::class] as AssistedNodeFactory)
            .create(buildContext, plugins.filterIsInstance<DefaultUserProfileEntryPoint.Params>())

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1121406264)
        // The stack's child is drawn unless the flags allow skipping and mark no parameter as
        // changed; a restart sets the force bit so it draws again.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) ChildrenKt.Children(this, backstack, modifier, c, 0) else c.skipToGroupEnd()
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
