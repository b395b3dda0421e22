/*
 * An Appyx node whose view draws the application name over the opt-in footer and passes the user's
 * answer to the Callback plugins. The private constructor receives the view, so init can make the
 * node itself the view's content. The public constructor builds a fresh ComposedNodeView. The
 * footer lambda receives the answer function, which casts each answer to Boolean.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.analytics.impl

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.TextKt
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.call.ui.ElementCallScreenKtExternalSyntheticLambda15
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt

/** Asks the user to opt in to analytics; its parent hears the answer through [Callback]. */
class AnalyticsOptInNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val presenter: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    fun interface Callback : Plugin {
        fun onAnalyticsOptInAnswered(consent: Boolean)
    }

    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenter: Any) : this(buildContext, plugins, presenter, ComposedNodeView())

    init {
        // Until this runs, the view has no content to draw.
        view.content = this
    }

    /**
     * Callbacks are looked up among the plugins on each answer, and each one found is called. With
     * none, the answer goes nowhere. A non-Boolean value fails the cast.
     */
    private val answer: (Any?) -> Unit = { consent -> plugins.filterIsInstance<Callback>().forEach { it.onAnalyticsOptInAnswered(consent as Boolean) } }

    // The footer (accept, decline) is the view's content lambda, body 1 of its merged class.
    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1435470436)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The application's name (what the presenter holds), over the footer.
            emitNode(c, DefaultColumnMeasurePolicy, modifier) {
                TextKt.Text((presenter as AnalyticsOptInPresenter).applicationName, Modifier.padding(16.dp), c, 0)
                // The lambda is remembered under its key across recompositions and invoked at once
                // inside the column, so the footer sits under the name text.
                ComposableLambdaKt.rememberComposableLambda(-1390435262, true, ElementCallScreenKtExternalSyntheticLambda15(1, answer), c).invoke(c, 0)
            }
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
