package io.element.android.appnav.room.joined

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The flow of a room the user has joined. */
class JoinedRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val knockRoom: Any,
    @JvmField val analyticsService: Any,
) : Node(buildContext, plugins = plugins)
