package io.element.android.features.verifysession.impl.incoming

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.matrix.api.verification.VerificationRequest

/**
 * The entry point of the incoming verification request screens.
 */
class DefaultIncomingVerificationEntryPoint {
    /** The request to answer, handed to the screen's node as a plugin. */
    data class Params(val request: VerificationRequest.Incoming?) : Plugin

    fun createNode(parentNode: Node, buildContext: BuildContext, params: Params): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[IncomingVerificationNode::class] as AssistedNodeFactory).create(buildContext, listOf(params))
}
