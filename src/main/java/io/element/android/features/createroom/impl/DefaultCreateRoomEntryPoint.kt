package io.element.android.features.createroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** Opens room creation; the start chat and space flows are given one. */
class DefaultCreateRoomEntryPoint {
    /** Told of the room once it is made. */
    fun interface Callback : Plugin {
        fun onRoomCreated(roomId: String)
    }

    /** Room creation below [parentNode]: its configure-room screen, built by the node factory the session graph registers. */
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: Callback): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[ConfigureRoomNode::class] as AssistedNodeFactory)
            .create(buildContext, listOf(callback))
}
