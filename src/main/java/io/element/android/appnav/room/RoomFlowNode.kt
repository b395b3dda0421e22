@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.room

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
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import dev.zacsweers.metro.Provider
import io.element.android.appnav.ComposedNodeView
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.gallarel.rustcomponents.sdk.Membership

/** The flow of one room, joined or not. */
class RoomFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val client: Any,
    @JvmField val joinRoomEntryPoint: Any,
    @JvmField val entryPoint: Any,
    @JvmField val membershipObserver: Any,
    @JvmField val analyticsService: Any,
) : ParentNode<RoomFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    /** The room that the flow opens. */
    class Inputs(val roomIdOrAlias: RoomIdOrAlias) : Plugin

    enum class NavTarget { Loading, JoinedRoom }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, client: Any, joinRoomEntryPoint: Any, entryPoint: Any, membershipObserver: Any, analyticsService: Any) : this(
        buildContext, plugins, BackStack(NavTarget.Loading, buildContext.savedStateMap), ComposedNodeView(),
        client, joinRoomEntryPoint, entryPoint, membershipObserver, analyticsService,
    )

    init {
        view.content = this
    }

    private val roomId get() = (input(Inputs::class.java).roomIdOrAlias as RoomIdOrAlias.Id).roomId

    // The room opens by the membership the SDK has for it.
    override fun onBuilt() {
        super.onBuilt()
        val membership = (client as RustMatrixClient).roomListService.room(roomId).membership()
        if (membership == Membership.JOINED) backstack.newRoot(NavTarget.JoinedRoom)
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Loading -> Node(buildContext)
        NavTarget.JoinedRoom -> (bindings(NodeFactoriesBindings::class.java).nodeFactories()[JoinedRoomLoadedFlowNode::class] as AssistedNodeFactory)
            .create(buildContext, listOf(input(Inputs::class.java)))
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1616380290)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /** Holds three providers that assisted factories read by field. */
    class MetroFactory(
        @JvmField val client: Provider<*>,
        @JvmField val membershipObserver: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
