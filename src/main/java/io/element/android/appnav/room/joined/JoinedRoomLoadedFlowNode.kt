/*
 * Runs a loaded joined room's screens under one back stack, restored from the saved state map. The
 * constructor picks the root: the space screen for a space, messages for any other room. resolve
 * builds each target, either through its entry point or through the room graph's node factories,
 * and Content draws the stack's children. The room comes from the RoomFlowNode.Inputs plugin and
 * must be given as an id, not an alias. The lazily built roomGraph feeds both the lifecycle
 * observer and the factories this node hands out as NodeFactoriesBindings.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.room.joined

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.appnav.ComposedNodeView
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.di.DefaultRoomGraphFactory

/** The flow of a joined room once it is loaded: its messages, details and space. Its room graph gives the nodes below it their factories. */
class JoinedRoomLoadedFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val messagesEntryPoint: Any,
    @JvmField val roomDetailsExtension: Any,
    @JvmField val spaceEntryPoint: Any,
    @JvmField val forwardEntryPoint: Any,
    @JvmField val appNavigationStateService: Any,
    @JvmField val sessionCoroutineScope: Any,
    @JvmField val matrixClient: Any,
    @JvmField val activeRoomsHolder: Any,
    @JvmField val analyticsService: Any,
    @JvmField val roomGraphFactory: Any,
) : ParentNode<JoinedRoomLoadedFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content, NodeFactoriesBindings {
    /**
     * Messages and Space are only ever the starting root; RoomDetails enters the stack only
     * through openRoomDetails, on top of the root.
     */
    enum class NavTarget { Messages, Space, RoomDetails }

    /**
     * isSpace is called before the instance exists and builds its own room graph just to read the
     * room. The lazy roomGraph later builds another one, so the factory's create runs at least
     * twice for each node.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        messagesEntryPoint: Any, roomDetailsExtension: Any, spaceEntryPoint: Any, forwardEntryPoint: Any, appNavigationStateService: Any,
        sessionCoroutineScope: Any, matrixClient: Any, activeRoomsHolder: Any, analyticsService: Any, roomGraphFactory: Any,
    ) : this(
        buildContext, plugins, BackStack(if (isSpace(roomGraphFactory, plugins)) NavTarget.Space else NavTarget.Messages, buildContext.savedStateMap), ComposedNodeView(),
        messagesEntryPoint, roomDetailsExtension, spaceEntryPoint, forwardEntryPoint, appNavigationStateService,
        sessionCoroutineScope, matrixClient, activeRoomsHolder, analyticsService, roomGraphFactory,
    )

    init {
        view.content = this
        // While the room shows, the app's navigation state holds it (the notification drawer clears its notification);
        // while the flow lives, the active rooms hold its room (the notification actions go through it).
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Reading roomGraph here builds it if nothing has yet. onCreate and onDestroy use the
            // same graph's room, so each add on the holder is matched by a remove of that same
            // room.
            override fun onCreate(owner: LifecycleOwner) { (activeRoomsHolder as DefaultActiveRoomsHolder).add(roomGraph.room) }

            override fun onDestroy(owner: LifecycleOwner) { (activeRoomsHolder as DefaultActiveRoomsHolder).remove(roomGraph.room) }

            // onResume and onPause pair up, so the navigation state marks the room as shown only
            // between them. Both read the session id and the room id anew on each call.
            override fun onResume(owner: LifecycleOwner) =
                (appNavigationStateService as DefaultAppNavigationStateService).onNavigateToRoom((matrixClient as RustMatrixClient).sessionId, roomId())

            override fun onPause(owner: LifecycleOwner) =
                (appNavigationStateService as DefaultAppNavigationStateService).onLeavingRoom((matrixClient as RustMatrixClient).sessionId, roomId())
        })
    }

    /**
     * The cast to RoomIdOrAlias.Id throws ClassCastException if the input carries an alias.
     */
    private fun roomId() = (input(RoomFlowNode.Inputs::class.java).roomIdOrAlias as RoomIdOrAlias.Id).roomId

    /**
     * Built once, on first read, from the same room id as roomId; every later read returns this
     * graph.
     */
    private val roomGraph by lazy {
        (roomGraphFactory as DefaultRoomGraphFactory).create((input(RoomFlowNode.Inputs::class.java).roomIdOrAlias as RoomIdOrAlias.Id).roomId)
    }

    /**
     * As NodeFactoriesBindings, this node hands out the room graph's factories rather than any of
     * its own. resolve uses them for room details.
     */
    override fun nodeFactories() = roomGraph.nodeFactories()

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Messages -> (messagesEntryPoint as DefaultMessagesEntryPoint).createNode(this, buildContext)
        NavTarget.Space -> (spaceEntryPoint as DefaultSpaceEntryPoint).createNode(this, buildContext)
        // Room details get no plugins. If the map has no entry for RoomDetailsFlowNode, the cast
        // of null throws here.
        NavTarget.RoomDetails -> (nodeFactories()[RoomDetailsFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
    }

    /** Opens the room's details over its messages. */
    fun openRoomDetails() = backstack.push(NavTarget.RoomDetails)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1367021473)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Draws the stack's children. Since ParentNode was given KeepMode.KEEP, children that
            // leave the screen are kept rather than destroyed.
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // On restart, Content recomposes with the same modifier and bit 1 forced into the changed
        // flags.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    /**
     * A companion, so the constructor can call isSpace while choosing the root. Its single()
     * throws when plugins hold no Inputs or more than one.
     */
    private companion object {
        // A space opens as its space flow, any other room as its messages.
        fun isSpace(roomGraphFactory: Any, plugins: List<Plugin>): Boolean =
            (roomGraphFactory as DefaultRoomGraphFactory).create((plugins.filterIsInstance<RoomFlowNode.Inputs>().single().roomIdOrAlias as RoomIdOrAlias.Id).roomId).room.innerRoom.isSpace()
    }
}
