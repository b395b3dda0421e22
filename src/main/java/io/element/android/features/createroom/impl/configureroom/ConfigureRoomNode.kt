/*
 * Shows the configure-room screen as an appyx node. The node hands itself to its view as content
 * and makes one presenter from the injected factory. On each composition it draws the screen from
 * that presenter's state: back goes up, and a created room's id goes to the Callback plugin.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.libraries.architecture.input

/** Configures a room being created; the room made goes to the [DefaultCreateRoomEntryPoint.Callback] among its plugins. */
class ConfigureRoomNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    @JvmField val analyticsService: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    /**
     * The public constructor makes the view that the init block then points back at this node.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenterFactory: Any, analyticsService: Any) :
        this(buildContext, plugins, presenterFactory, analyticsService, ComposedNodeView())

    init {
        view.content = this
    }

    /**
     * Built once per node, so the typed name and the creation status last as long as the node; a
     * factory of another type fails this cast.
     */
    private val presenter = (presenterFactory as ConfigureRoomPresenter.Factory).create()

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1399716562)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val callback = input(DefaultCreateRoomEntryPoint.Callback::class.java)
            // The callback is looked up among the plugins on every composition, not held in a
            // field.
            RoomAddress.ConfigureRoomView(presenter.present(c, 0), { navigateUp() }, { roomId: String -> callback.onRoomCreated(roomId) }, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
