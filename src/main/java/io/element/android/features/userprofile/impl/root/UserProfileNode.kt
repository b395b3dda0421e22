/*
 * Shows one user's profile as a Compose node. The public constructor gives the private one a fresh
 * composed view, and the init block makes this node that view's content. The presenter is built
 * for the user id in the single entry point Params among the plugins. Each composition asks the
 * presenter for state and draws the avatar, name, id and permalink in a padded column. The display
 * name starts null and appears once the presenter's profile request succeeds.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.userprofile.impl.root

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.space.impl.root.emitNode
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.services.analytics.api.AnalyticsService

/** A user's profile: the avatar, the display name, the user id and the link to the user. */
class UserProfileNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val analyticsService: AnalyticsService,
    @JvmField val permalinkBuilder: DefaultPermalinkBuilder,
    @JvmField val presenterFactory: UserProfilePresenter.Factory.Impl,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    /**
     * Creates the ComposedNodeView that the private constructor needs, so callers pass only the
     * build context, plugins and dependencies.
     */
    constructor(
        buildContext: BuildContext, plugins: List<Plugin>, analyticsService: AnalyticsService, permalinkBuilder: DefaultPermalinkBuilder,
        presenterFactory: UserProfilePresenter.Factory.Impl,
    ) : this(buildContext, plugins, analyticsService, permalinkBuilder, presenterFactory, ComposedNodeView())

    init {
        view.content = this
    }

    /**
     * single() throws when the plugins hold no Params or more than one, so the node cannot be
     * built without exactly one.
     */
    private val presenter = presenterFactory.create(plugins.filterIsInstance<DefaultUserProfileEntryPoint.Params>().single().userId)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1121406263)
        // Runs the body unless the changed bits say the inputs are unchanged and the composer may
        // skip.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val state = presenter.present(c, 0)
            emitNode(c, DefaultColumnMeasurePolicy, modifier.padding(16.dp)) {
                Avatar(AvatarData(state.userId, state.displayName), Modifier.size(72.dp), c, 0)
                // Falls back to the user id while the display name is null, for example before the
                // profile request returns.
                TextKt.Text(state.displayName ?: state.userId, Modifier, c, 0)
                TextKt.Text(state.userId, Modifier, c, 0)
                TextKt.Text(permalinkBuilder.permalinkForUser(state.userId), Modifier, c, 0)
            }
        } else {
            c.skipToGroupEnd()
        }
        // On restart the body recomposes with bit 1 set in changed, which forces it to run rather
        // than skip.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
