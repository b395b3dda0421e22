package io.element.android.features.ftue.impl.sessionverification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Verifies this session during the first-run flow. */
class FtueSessionVerificationFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val outgoingVerificationEntryPoint: Any,
    @JvmField val secureBackupEntryPoint: Any,
) : Node(buildContext, plugins = plugins)
