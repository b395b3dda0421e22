package io.element.android.appnav.verification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Shows a verification request that another signed-in account received. */
class OtherSessionIncomingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val sessionGraphFactory: Any,
    @JvmField val matrixClientProvider: Any,
    @JvmField val incomingVerificationEntryPoint: Any,
) : Node(buildContext, plugins = plugins)
