@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.room

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.appnav.ComposedNodeView
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import dev.zacsweers.metro.Provider
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener

/**
 * The flow of one room, joined or not: the user's membership (from the SDK) picks the child, anew at each change. A space
 * the user is invited to opens as joined rooms do, on its space screen, which answers the invite; once the user leaves
 * a room shown as joined (or declines such an invite), the flow finishes.
 */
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
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        client: Any,
        joinRoomEntryPoint: Any,
        entryPoint: Any,
        membershipObserver: Any,
        analyticsService: Any,
    ) : this(
        buildContext, plugins, BackStack(NavTarget.Loading, buildContext.savedStateMap), ComposedNodeView(),
        client, joinRoomEntryPoint, entryPoint, membershipObserver, analyticsService,
    )

    init {
        view.content = this
    }

    /** The room that the flow opens. */
    class Inputs(val roomIdOrAlias: RoomIdOrAlias) : Plugin

    sealed interface NavTarget : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        data object Loading : NavTarget

        data object JoinRoom : NavTarget

        data object JoinedRoom : NavTarget
    }

    private val roomIdOrAlias get() = plugins.filterIsInstance<Inputs>().single().roomIdOrAlias

    // The room as the session's room list knows it; none for an alias or a room it doesn't know.
    private fun room(): Room? = (roomIdOrAlias as? RoomIdOrAlias.Id)?.let {
        runCatching { (client as RustMatrixClient).roomListService.room(it.roomId) }.getOrNull()
    }

    override fun onBuilt() {
        super.onBuilt()
        val room = room()
        showFor(room?.membership())
        if (room != null) {
            lifecycleScope.launch {
                callbackFlow {
                    val handle = room.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                        override fun call(roomInfo: RoomInfo) {
                            trySend(roomInfo)
                        }
                    })
                    awaitClose { handle.cancel() }
                }.collect { showFor(room.membership()) }
            }
        }
    }

    private fun showFor(membership: Membership?) {
        val shown = backstack.elements.value.lastOrNull()?.key?.navTarget
        if (shown == NavTarget.JoinedRoom && membership == Membership.LEFT) return finish()
        val target = if (membership == Membership.JOINED || membership == Membership.INVITED && room()!!.isSpace()) NavTarget.JoinedRoom else NavTarget.JoinRoom
        if (shown != target) backstack.newRoot(target)
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Loading -> Node(buildContext)
        NavTarget.JoinRoom -> (joinRoomEntryPoint as DefaultJoinRoomEntryPoint).createNode(this, buildContext, roomIdOrAlias)
        // A joined room: its flow over the room graph.
        NavTarget.JoinedRoom -> (bindings(NodeFactoriesBindings::class.java).nodeFactories()[JoinedRoomLoadedFlowNode::class] as AssistedNodeFactory)
            .create(buildContext, listOf(input(Inputs::class.java)))
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1240893610)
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
