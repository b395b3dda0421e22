package io.element.android.features.ftue.impl.recoverykey

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Introduces the recovery key. */
class RecoveryKeyIntroNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val encryptionService: Any,
) : Node(buildContext, plugins = plugins)
