/*
 * Builds the invite people presenter over the room at construction and draws its state through the
 * renderer, under a top bar with a back button and an invite button. The node is its own
 * ComposedNodeView content, so Appyx draws Content through the view that the public constructor
 * creates. The invite button sends in the node's lifecycle scope and leaves the screen only when
 * sendInvites returns true.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl.invite

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.BackButtonKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.x.R
import kotlinx.coroutines.launch

/**
 * Node of the room invite members screen: a top bar (back, and the invite action) over the invite people screen that
 * [defaultInvitePeopleRenderer] draws from the presenter over the room; once the picked users are invited, it goes back.
 */
class RoomInviteMembersNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val defaultInvitePeopleRenderer: Any,
    joinedRustRoom: Any,
    defaultInvitePeoplePresenterFactory: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    /**
     * Creates a fresh ComposedNodeView for each node and hands it to the private constructor,
     * which can then pass it to Node and point it back at this node.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        analyticsService: AnalyticsService,
        defaultInvitePeopleRenderer: Any,
        joinedRustRoom: Any,
        defaultInvitePeoplePresenterFactory: Any,
    ) : this(buildContext, plugins, analyticsService, defaultInvitePeopleRenderer, joinedRustRoom, defaultInvitePeoplePresenterFactory, ComposedNodeView())

    init {
        // Runs before presenter is initialised, since Kotlin runs initialisers in declaration
        // order, so Content is only safe to draw once construction has finished.
        view.content = this
    }

    /**
     * Both casts throw ClassCastException at construction if the injected objects are of other
     * types.
     */
    private val presenter = (defaultInvitePeoplePresenterFactory as DefaultInvitePeoplePresenter.Factory).create(joinedRustRoom as JoinedRustRoom)

    private val back: () -> Unit = { navigateUp() }

    /**
     * If the node is destroyed before sendInvites returns, the coroutine is cancelled and
     * navigateUp is never reached; a false result keeps the user on this screen.
     */
    private val sendInvites: () -> Unit = {
        lifecycleScope.launch { if (presenter.sendInvites()) navigateUp() }
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1512040186)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            emitNode(c, DefaultColumnMeasurePolicy, modifier) {
                // The bar has an empty title; its navigation slot holds the back button and its
                // actions slot holds the invite button tagged invite_send. The renderer's output
                // sits below the bar in the same column and is drawn from presenter.present() on
                // each composition.
                TextKt.TopAppBar(
                    "",
                    null,
                    composableLambda(c, -1512040185, true, { c2: Composer, _: Int -> BackButtonKt.BackButton(back, null, null, null, true, c2, 0, 30) }),
                    composableLambda(c, -1512040184, true, { _: RowScope, c2: Composer, _: Int ->
                        IconKt.TextButton(StringResources_androidKt.stringResource(R.string.action_invite, c2), sendInvites, Modifier.testTag("invite_send"), true, null, false, false, null, c2, 0, 0)
                    }),
                    null,
                    null,
                    c,
                    0,
                    0,
                )
                (defaultInvitePeopleRenderer as DefaultInvitePeopleRenderer).Render(presenter.present(), Modifier, c, 0)
            }
        } else {
            // Skipping moves the composer past the group, so the bar and the list drawn earlier
            // stay in place.
            c.skipToGroupEnd()
        }
        // Recomposition re-runs Content with the same modifier and with updateChangedFlags of
        // changed, lowest bit set.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
