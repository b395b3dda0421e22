package io.element.android.appnav.verification

import io.element.android.libraries.architecture.input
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
) : Node(buildContext, plugins = plugins) {
    /** The root's OtherAccountSessionVerification target data, handed to the node as a plugin. */
    data class Inputs(val sessionId: String) : Plugin

    val inputs: Inputs get() = input(Inputs::class.java)
}
