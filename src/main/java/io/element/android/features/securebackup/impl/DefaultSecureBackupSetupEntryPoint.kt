package io.element.android.features.securebackup.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** Opens the secure backup setup; the secure backup flow is given one. */
class DefaultSecureBackupSetupEntryPoint {
    /** The recovery setup below [parentNode], built by the node factory that the session graph registers. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[SecureBackupSetupNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
