/*
 * Shows the notifications opt-in screen as an Appyx node. At construction the given factory builds
 * a presenter whose done callback tells every Callback plugin. The node then sets itself as its
 * ComposedNodeView's content, and each composition of Content runs the presenter and draws its
 * state with NotificationsOptInView.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.ftue.impl.notifications

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView

/** Asks the user to allow notifications; its parent hears, through [Callback], when that is answered. */
class NotificationsOptInNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenterFactory: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    /**
     * The parent implements this among the plugins, and its one method runs each time the
     * presenter reports it is done.
     */
    fun interface Callback : Plugin {
        fun onNotificationsOptInFinished()
    }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenterFactory: Any) : this(buildContext, plugins, presenterFactory, ComposedNodeView())

    /**
     * Fails with a ClassCastException unless presenterFactory is a
     * NotificationsOptInPresenter.Factory. It is declared before init, so the presenter exists
     * before the view can draw.
     */
    private val presenter = (presenterFactory as NotificationsOptInPresenter.Factory).create {
        plugins.filterIsInstance<Callback>().forEach { it.onNotificationsOptInFinished() }
    }

    init {
        view.content = this
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1707049590)
        // A changed value of 2 marks the arguments unchanged, so the body may be skipped. A
        // restart passes changed or 1, which makes 3, and 3 and 3 is not 2, so the body runs.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            NotificationsOptInViewKt.NotificationsOptInView(presenter.present(c, 0), modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
