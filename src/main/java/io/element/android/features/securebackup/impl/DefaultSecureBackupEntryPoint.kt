package io.element.android.features.securebackup.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.securebackup.api.SecureBackupEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Opens the secure backup flow; the logged-in flow node is built with it.
class DefaultSecureBackupEntryPoint {
    /** The screen the flow opens on, handed to the flow's node as a plugin. */
    data class Params(val initialElement: SecureBackupEntryPoint.InitialTarget?) : Plugin

    fun createNode(parentNode: Node, buildContext: BuildContext, params: Params): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[SecureBackupFlowNode::class] as AssistedNodeFactory).create(buildContext, listOf(params))
}
