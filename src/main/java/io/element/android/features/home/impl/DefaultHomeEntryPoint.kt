package io.element.android.features.home.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the home flow; the logged-in flow node is built with it.
class DefaultHomeEntryPoint {
    /** The home flow's node below [parentNode], built by the node factory that the session graph registers for it. */
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: HomeFlowNode.Callback): Node {
        val factory = parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[HomeFlowNode::class] as AssistedNodeFactory
        return factory.create(buildContext, listOf(callback))
    }
}
