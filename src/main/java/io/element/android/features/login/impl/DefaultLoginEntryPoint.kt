package io.element.android.features.login.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// Where the rest of the app enters the login flow.
class DefaultLoginEntryPoint {
    /** The login flow's node below [parentNode], built by the node factory that the graph registers for it. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node {
        val factory = parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[LoginFlowNode::class] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${LoginFlowNode::class.java.name}.")
        return factory.create(buildContext, emptyList())
    }

    /**
     * 0 feeds the login entry point of the not-logged-in flow. 1 feeds the intent resolver's second
     * slot, whose type no file names; it gets the entry point as well.
     */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = DefaultLoginEntryPoint()
    }
}
