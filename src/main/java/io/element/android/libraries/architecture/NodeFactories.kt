package io.element.android.libraries.architecture

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Builds one type of node, given its build context and its plugins (inputs, callbacks). */
interface AssistedNodeFactory {
    fun create(buildContext: BuildContext, plugins: List<Plugin>): Node
}

/** The node factories of a graph, by node class. */
interface NodeFactoriesBindings {
    fun nodeFactories(): Map<kotlin.reflect.KClass<*>, Any>
}

/** The nearest of this node and its ancestors that offers the bindings [klass]. */
fun <T : Any> Node.bindings(klass: Class<T>): T =
    generateSequence(this) { it.parent }.firstNotNullOfOrNull { if (klass.isInstance(it)) klass.cast(it) else null }
        ?: error("No ${klass.name} from ${this::class.java.name} up to its root")

/** The input of type [klass] that this node was built with: a parent hands a target's data on as a plugin. */
fun <T : Plugin> Node.input(klass: Class<T>): T = plugins.filterIsInstance(klass).single()
