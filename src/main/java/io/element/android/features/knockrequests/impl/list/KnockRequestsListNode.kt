package io.element.android.features.knockrequests.impl.list

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Lists the requests to join a room. */
class KnockRequestsListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
) : Node(buildContext, plugins = plugins)
