package io.element.android.features.forward.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** The entry point through which other flows open message forwarding. */
class DefaultForwardEntryPoint {
    /** Builds the forwarding of the event [eventId] through [parentNode]'s node factories. */
    fun createNode(parentNode: Node, buildContext: BuildContext, eventId: String): Node {
        val factory = parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[ForwardMessagesNode::class] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${ForwardMessagesNode::class.java.name}.")
        return factory.create(buildContext, listOf(ForwardMessagesNode.Inputs(eventId)))
    }
}
