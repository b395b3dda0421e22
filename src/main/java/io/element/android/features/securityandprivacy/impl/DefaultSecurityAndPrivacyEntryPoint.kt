package io.element.android.features.securityandprivacy.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** Opens a room's security and privacy settings; the space settings flow is given one. */
class DefaultSecurityAndPrivacyEntryPoint {
    /** The security and privacy flow below [parentNode], built by the node factory that the room graph registers. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[SecurityAndPrivacyFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
