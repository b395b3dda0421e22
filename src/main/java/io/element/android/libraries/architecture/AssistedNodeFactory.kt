package io.element.android.libraries.architecture

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

// Builds a node from what only the caller knows: its build context and plugins (inputs, callbacks).
interface AssistedNodeFactory {
    fun create(buildContext: BuildContext, plugins: List<Plugin>): Node
}
