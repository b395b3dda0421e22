package io.element.android.features.userprofile.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the user profile flow; the logged-in flow node is built with it.
class DefaultUserProfileEntryPoint {
    /** Whose profile the flow shows, handed to the flow's node as a plugin. */
    data class Params(val userId: String) : Plugin

    fun createNode(parentNode: Node, buildContext: BuildContext, params: Params): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[UserProfileFlowNode::class] as AssistedNodeFactory).create(buildContext, listOf(params))
}
