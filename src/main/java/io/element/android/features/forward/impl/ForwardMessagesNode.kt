/*
 * Runs message forwarding as a parent node whose back stack holds only the room picker, built
 * through DefaultRoomSelectEntryPoint in forward mode. When rooms are picked, a fresh presenter
 * forwards the input event into them. The node waits for that job before going up, while
 * cancelling goes up at once. The view draws whichever child the back stack holds.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.forward.impl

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
import io.element.android.appnav.ComposedNodeView
import io.element.android.libraries.architecture.input
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

/** Forwards a message to other rooms: it shows the room picker, forwards into the rooms picked, then goes back. */
class ForwardMessagesNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: ForwardMessagesPresenter.Factory.Impl,
    @JvmField val roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
    @JvmField val sessionId: String,
    private val backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
) : ParentNode<ForwardMessagesNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    init {
        view.content = this
    }

    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        presenterFactory: ForwardMessagesPresenter.Factory.Impl,
        roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
        sessionId: String,
    ) : this(buildContext, plugins, presenterFactory, roomSelectEntryPoint, sessionId, BackStack(NavTarget.RoomSelect, buildContext.savedStateMap), ComposedNodeView())

    /** The event to forward. */
    class Inputs(@JvmField val eventId: String) : Plugin

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val callback = object : RoomSelectEntryPoint.Callback {
            override fun onRoomSelected(roomIds: List<String>) {
                // The event id comes from the Inputs plugin that DefaultForwardEntryPoint passes
                // in; a new presenter is made for each pick.
                val forwarding = presenterFactory.create().forward(input(Inputs::class.java).eventId, roomIds)
                // The job runs in the session's scope; waiting on it here delays navigateUp until
                // every room has been sent to. If the lifecycle ends first, only this wait stops,
                // not the forwarding.
                lifecycleScope.launch {
                    forwarding.join()
                    navigateUp()
                }
            }

            override fun onCancel() {
                navigateUp()
            }
        }
        // RoomSelect is the only target, so every child resolved here is the picker.
        return DefaultRoomSelectEntryPoint.createNode(this, buildContext, RoomSelectEntryPoint.Params(sessionId, RoomSelectMode.Forward, 1), callback)
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1283473215)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // A restart sets bit 0 of changed; for example, 2 becomes 3, so the skip test fails and
        // the children are drawn again.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    sealed interface NavTarget : Serializable {
        data object RoomSelect : NavTarget
    }
}
