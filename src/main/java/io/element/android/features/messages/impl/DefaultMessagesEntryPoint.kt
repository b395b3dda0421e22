package io.element.android.features.messages.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** The entry point through which other flows open a room's messages. */
class DefaultMessagesEntryPoint {
    /** The messages flow below [parentNode], built by the node factory of the room graph above it. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[MessagesFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
