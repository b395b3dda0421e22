package io.element.android.features.joinroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Joins a room, or answers its invite. */
class JoinRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    @JvmField val acceptDeclineInviteView: Any,
    @JvmField val declineAndBlockEntryPoint: Any,
) : Node(buildContext, plugins = plugins)
