@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl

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
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.leave.LeaveSpaceNode
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/** The flow of one space: it opens on the space's rooms (SpaceNode), from which its settings, its leave screen and room creation open. */
class SpaceFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
    private val spaceService: RustSpaceService,
    private val graphFactory: SpaceFlowGraph.Factory,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    private val changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    private val sessionCoroutineScope: CoroutineScope,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<SpaceFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        view.content = this
    }

    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        room: JoinedRustRoom,
        spaceService: RustSpaceService,
        graphFactory: SpaceFlowGraph.Factory,
        createRoomEntryPoint: DefaultCreateRoomEntryPoint,
        changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
        sessionCoroutineScope: CoroutineScope,
    ) : this(
        buildContext, plugins, room, spaceService, graphFactory, createRoomEntryPoint, changeRoomMemberRolesEntryPoint, sessionCoroutineScope,
        BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView(),
    )

    /**
     * The space's rooms (SpaceNode), its settings (SpaceSettingsFlowNode) and its leave screen (LeaveSpaceNode), each by the
     * node factory the room graph registers, and room creation through its entry point.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.CreateRoom -> createRoomEntryPoint.createNode(this, buildContext)
        else -> (bindings(NodeFactoriesBindings::class.java).nodeFactories()[
            when (navTarget) {
                NavTarget.Root -> SpaceNode::class
                NavTarget.Settings -> SpaceSettingsFlowNode::class
                else -> LeaveSpaceNode::class
            }
        ] as AssistedNodeFactory).create(buildContext, emptyList())
    }

    fun openSettings() = backstack.push(NavTarget.Settings)

    fun openLeaveSpace() = backstack.push(NavTarget.LeaveSpace)

    fun openCreateRoom() = backstack.push(NavTarget.CreateRoom)

    /** Opens a room of the space as home opens one: the logged-in flow's room flow, over the space. */
    fun openRoom(roomId: String) = generateSequence<Node>(parent) { it.parent }.filterIsInstance<LoggedInFlowNode>().first().attachRoom(roomId)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1092764207)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Serializable {
        data object Root : NavTarget
        data object Settings : NavTarget
        data object LeaveSpace : NavTarget
        data object CreateRoom : NavTarget
    }
}
