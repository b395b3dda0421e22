package io.element.android.features.lockscreen.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

/** The entry point through which other flows open the lock screen. */
class DefaultLockScreenEntryPoint {
    /** The lock screen settings below [parentNode] (the PIN's setup while none is set), built by the node factory that the graph registers. */
    fun createSettingsNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[LockScreenSettingsFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
}
