package io.element.android.features.forward.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Forwards messages to other rooms. */
class ForwardMessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    @JvmField val roomSelectEntryPoint: Any,
    @JvmField val sessionId: Any,
) : Node(buildContext, plugins = plugins)
