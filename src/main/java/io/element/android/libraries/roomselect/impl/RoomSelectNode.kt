package io.element.android.libraries.roomselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode

/** The room picker's node; its inputs and its callback come in its plugins. */
class RoomSelectNode(buildContext: BuildContext, plugins: List<Plugin>) : Node(buildContext, plugins = plugins) {
    data class Inputs(val sessionId: String, val mode: RoomSelectMode, val maxNumberOfRooms: Int) : Plugin

    val inputs: Inputs = plugins.filterIsInstance<Inputs>().single()
    val callback: RoomSelectEntryPoint.Callback = plugins.filterIsInstance<RoomSelectEntryPoint.Callback>().single()
}
