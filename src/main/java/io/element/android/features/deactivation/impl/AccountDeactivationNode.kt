package io.element.android.features.deactivation.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Deactivates the account. */
class AccountDeactivationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
) : Node(buildContext, plugins = plugins)
