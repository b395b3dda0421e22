package io.element.android.appnav.loggedin

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The signed-in session's permanent node; its presenter watches the session (verification, sync, push). */
class LoggedInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
) : Node(buildContext, plugins = plugins)
