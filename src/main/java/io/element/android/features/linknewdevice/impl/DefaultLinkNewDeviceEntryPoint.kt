/*
 * Builds the link-new-device flow's node by looking up the node factory registered for
 * LinkNewDeviceFlowNode in the parent node's bindings. It creates the node with no plugins.
 */
package io.element.android.features.linknewdevice.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the link-new-device flow; the logged-in flow node is built with it.
class DefaultLinkNewDeviceEntryPoint {
    /**
     * If no factory is registered, the lookup yields null and the cast to AssistedNodeFactory
     * throws.
     */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[LinkNewDeviceFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
