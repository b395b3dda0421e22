package io.element.android.features.createroom.impl.configureroom

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Configures a room being created. */
class ConfigureRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    @JvmField val analyticsService: Any,
) : Node(buildContext, plugins = plugins)
