package io.element.android.features.preferences.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.preferences.api.PreferencesEntryPoint
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings

// The preferences feature's entry point.
class DefaultPreferencesEntryPoint {
    /** The app's developer settings below [parentNode] with its [plugins], built by the node factory that the graph registers for them. */
    fun createDeveloperSettingsNode(parentNode: Node, buildContext: BuildContext, plugins: List<Plugin>): Node {
        val factory = parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[AppDeveloperSettingsNode::class] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${AppDeveloperSettingsNode::class.java.name}.")
        return factory.create(buildContext, plugins)
    }

    /** The settings below [parentNode], on their root screen; they tell [callback] what belongs to the parent. */
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: PreferencesEntryPoint.Callback): Node {
        val factory = parentNode.bindings(NodeFactoriesBindings::class.java).nodeFactories()[PreferencesFlowNode::class] as AssistedNodeFactory?
            ?: throw IllegalStateException("Cannot find NodeFactory for ${PreferencesFlowNode::class.java.name}.")
        return factory.create(buildContext, listOf(callback))
    }
}
