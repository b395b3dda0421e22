package io.element.android.appnav.verification

import io.element.android.libraries.matrix.api.verification.VerificationRequest
import io.element.android.libraries.architecture.input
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
) : Node(buildContext, plugins = plugins) {
    /** The root's OtherAccountIncomingVerificationRequest target data, handed to the node as a plugin. */
    data class Inputs(val sessionId: String, val request: VerificationRequest.Incoming?) : Plugin

    val inputs: Inputs get() = input(Inputs::class.java)
}
