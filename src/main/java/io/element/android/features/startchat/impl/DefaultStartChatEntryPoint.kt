package io.element.android.features.startchat.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the start-chat flow; the logged-in flow node is built with it.
class DefaultStartChatEntryPoint {
    /** The start-chat flow below [parentNode], built by the node factory that the session graph registers. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[StartChatFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
