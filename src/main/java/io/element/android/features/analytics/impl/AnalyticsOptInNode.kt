package io.element.android.features.analytics.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Asks the user to opt in to analytics. */
class AnalyticsOptInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
) : Node(buildContext, plugins = plugins)
