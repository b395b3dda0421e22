package io.element.android.features.createroom.impl.addpeople

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Adds people to a room being created. */
class AddPeopleNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    @JvmField val invitePeopleRenderer: Any,
) : Node(buildContext, plugins = plugins)
