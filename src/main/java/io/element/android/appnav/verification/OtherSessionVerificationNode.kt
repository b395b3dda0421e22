package io.element.android.appnav.verification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Verifies the session of another signed-in account. */
class OtherSessionVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val sessionGraphFactory: Any,
    @JvmField val matrixClientProvider: Any,
    @JvmField val ftueEntryPoint: Any,
) : Node(buildContext, plugins = plugins)
