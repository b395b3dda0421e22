package io.element.android.features.ftue.impl.sessionverification.choosemode

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Lets the user choose how to verify this session. */
class ChooseSelfVerificationModeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
    @JvmField val entryPoint: Any,
) : Node(buildContext, plugins = plugins)
