package io.element.android.features.home.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The home flow: the room list and its actions. */
class HomeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val matrixClient: Any,
    @JvmField val presenter: Any,
    @JvmField val inviteFriendsUseCase: Any,
    @JvmField val analyticsService: Any,
    @JvmField val acceptDeclineInviteView: Any,
    @JvmField val reportRoomEntryPoint: Any,
    @JvmField val declineAndBlockEntryPoint: Any,
    @JvmField val changeRoomMemberRolesEntryPoint: Any,
    @JvmField val leaveRoomRenderer: Any,
    @JvmField val sessionCoroutineScope: Any,
) : Node(buildContext, plugins = plugins)
