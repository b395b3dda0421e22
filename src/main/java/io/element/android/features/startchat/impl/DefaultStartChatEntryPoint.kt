package io.element.android.features.startchat.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the start-chat flow; the logged-in flow node is built with it.
class DefaultStartChatEntryPoint {
    /** Told of the room that the flow made or joined, to open it. */
    fun interface Callback : Plugin {
        fun onOpenRoom(roomId: String)
    }

    /** The start-chat flow below [parentNode], built by the node factory that the session graph registers. */
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[StartChatFlowNode::class] as AssistedNodeFactory).create(buildContext, listOf(callback))
}
