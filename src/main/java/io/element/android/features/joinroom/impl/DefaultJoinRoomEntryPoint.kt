package io.element.android.features.joinroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

// Opens the join-room flow; the room flow node is built with it.
class DefaultJoinRoomEntryPoint {
    /** The join-room flow of [roomIdOrAlias] below [parentNode], built by the node factory that the session graph registers for it. */
    fun createNode(parentNode: Node, buildContext: BuildContext, roomIdOrAlias: RoomIdOrAlias): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[JoinRoomFlowNode::class] as AssistedNodeFactory)
            .create(buildContext, listOf(JoinRoomFlowNode.Inputs(roomIdOrAlias)))
}
