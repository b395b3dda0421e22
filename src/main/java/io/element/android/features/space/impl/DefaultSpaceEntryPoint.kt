package io.element.android.features.space.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the space flow; the joined-room flow node is built with it.
class DefaultSpaceEntryPoint {
    /** The space flow's node below [parentNode], built by the node factory that the room's graph registers for it. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[SpaceFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
