package io.element.android.appnav.room.joined

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The flow of a joined room once it is loaded: its messages, details and space. */
class JoinedRoomLoadedFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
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
) : Node(buildContext, plugins = plugins)
