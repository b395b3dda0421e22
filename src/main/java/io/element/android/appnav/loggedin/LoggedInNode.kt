/*
 * Hosts the logged-in presenter as an Appyx node and draws its state. The secondary constructor
 * creates the view, init makes this node the view's content, and Content runs the presenter on
 * each composition. A circular progress indicator is drawn only while the state's showSyncSpinner
 * is true.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav.loggedin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt

/** The signed-in session's permanent node; its presenter watches the session (verification, sync, push), and it shows the sync spinner. */
class LoggedInNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    init {
        view.content = this
    }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenter: Any) : this(buildContext, plugins, presenter, ComposedNodeView())

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1944286418)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The presenter is held as Any. Anything but a LoggedInPresenter throws
            // ClassCastException at the first composition.
            val state = (presenter as LoggedInPresenter).present(c, 0)
            c.startReplaceGroup(-1062447081)
            if (state.showSyncSpinner) ProgressIndicatorKt.CircularProgressIndicator(modifier, c, 0)
            c.endReplaceGroup()
        } else {
            c.skipToGroupEnd()
        }
        // When the scope restarts, Content is called again with the same modifier and bit 1 forced
        // into the changed flags.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
