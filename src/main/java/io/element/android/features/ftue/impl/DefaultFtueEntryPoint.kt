package io.element.android.features.ftue.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Entry point of the first-time user experience flow.
class DefaultFtueEntryPoint {
    /** The FTUE flow below [parentNode], built by the node factory that the session graph registers for it. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node =
        (parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[FtueFlowNode::class] as AssistedNodeFactory).create(buildContext, emptyList())

    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        // Only classId 1 is used; it gives the entry point.
        override fun invoke(): Any = DefaultFtueEntryPoint()
    }
}
