package io.element.android.appnav.room

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/** The flow of one room, joined or not. */
class RoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val client: Any,
    @JvmField val joinRoomEntryPoint: Any,
    @JvmField val entryPoint: Any,
    @JvmField val membershipObserver: Any,
    @JvmField val analyticsService: Any,
) : Node(buildContext, plugins = plugins) {
    /** The room that the flow opens. */
    class Inputs(val roomIdOrAlias: RoomIdOrAlias) : Plugin

    /** Holds three providers that assisted factories read by field. */
    class MetroFactory(
        @JvmField val client: Provider<*>,
        @JvmField val membershipObserver: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
