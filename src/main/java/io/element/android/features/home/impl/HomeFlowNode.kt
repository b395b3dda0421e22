/*
 * Shows the home screen as an Appyx node that draws itself through its ComposedNodeView. Each
 * composition of Content asks the presenter, which must be a HomePresenter, for a HomeState and
 * lays out a column: the user's avatar and name, one clickable row per room, then the bottom bar
 * holding four action buttons. Room clicks and actions are passed to the single Callback among the
 * plugins, which is looked up at click time.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.home.impl.components.BannerPaddingKt
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.IconKt

/** The home flow: the room list and its actions, which go to the [Callback] among its plugins. */
class HomeFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val matrixClient: Any,
    @JvmField val presenter: Any,
    @JvmField val inviteFriendsUseCase: Any,
    @JvmField val analyticsService: Any,
    @JvmField val acceptDeclineInviteView: Any,
    @JvmField val reportRoomEntryPoint: Any,
    @JvmField val declineAndBlockEntryPoint: Any,
    @JvmField val changeRoomMemberRolesEntryPoint: Any,
    @JvmField val leaveRoomRenderer: Any,
    @JvmField val sessionCoroutineScope: Any,
    view: ComposedNodeView<Any>,
) : Node(buildContext, view, plugins), ComposedNodeView.Content {
    /** Where home's actions lead; the logged-in flow hands one on. */
    interface Callback : Plugin {
        /**
         * Receives the id of the clicked row's room.
         */
        fun onRoomClick(roomId: String)
        fun onSettingsClick()
        fun onStartChatClick()
        fun onRoomDirectoryClick()
        fun onCreateSpaceClick()
    }

    /**
     * This runs in the primary constructor, so whichever constructor is used, the view draws
     * through Content.
     */
    init {
        view.content = this
    }

    /**
     * This is the public constructor, and it gives each node its own new ComposedNodeView.
     */
    constructor(
        buildContext: BuildContext, plugins: List<Plugin>, matrixClient: Any, presenter: Any, inviteFriendsUseCase: Any,
        analyticsService: Any, acceptDeclineInviteView: Any, reportRoomEntryPoint: Any, declineAndBlockEntryPoint: Any,
        changeRoomMemberRolesEntryPoint: Any, leaveRoomRenderer: Any, sessionCoroutineScope: Any,
    ) : this(
        buildContext, plugins, matrixClient, presenter, inviteFriendsUseCase, analyticsService, acceptDeclineInviteView,
        reportRoomEntryPoint, declineAndBlockEntryPoint, changeRoomMemberRolesEntryPoint, leaveRoomRenderer, sessionCoroutineScope,
        ComposedNodeView(),
    )

    /**
     * Read anew at each click. single() throws if the plugins hold no Callback or more than one.
     */
    private val callback get() = plugins.filterIsInstance<Callback>().single()

    // The rooms, each opening its room, over the bottom bar with home's actions.
    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1843625970)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val state = (presenter as HomePresenter).present(c, 0)
            emitNode(c, DefaultColumnMeasurePolicy, modifier) {
                // Its top: the signed-in user.
                emitNode(c, DefaultRowMeasurePolicy, Modifier.padding(8.dp)) {
                    Avatar(AvatarData(state.userId, state.displayName), Modifier.size(32.dp), c, 0)
                    // Until the display name loads, or if it never does, the user id stands in.
                    TextKt.Text(state.displayName ?: state.userId, Modifier.padding(start = 8.dp), c, 0)
                }
                for (room in state.rooms) {
                    // Keyed by the room id, so that when the list reorders, each row's composition
                    // state follows its room rather than its position. It must close with
                    // endMovableGroup below.
                    c.startMovableGroup(-1131446512, room.id)
                    // Each row captures its own room id for the click.
                    emitNode(c, DefaultColumnMeasurePolicy, Modifier.clickable { callback.onRoomClick(room.id) }) {
                        emitNode(c, DefaultRowMeasurePolicy, Modifier) {
                            // A null name or timestamp shows as empty text.
                            TextKt.Text(room.name.orEmpty(), Modifier, c, 0)
                            TextKt.Text(room.timestamp.orEmpty(), Modifier.padding(start = 8.dp), c, 0)
                        }
                        // The message preview is shown and the indicator is not.
                        BannerPaddingKt.MessagePreviewAndIndicatorRow(room, true, false, Modifier, c, 0)
                    }
                    c.endMovableGroup()
                }
                // The action row becomes a composable lambda, cast to ComposableLambdaImpl because
                // HomeBottomBar takes its content in that type.
                val actions = ComposableLambdaKt.rememberComposableLambda(
                    -1285441245, true,
                    { c2: Composer, _: Int ->
                        emitNode(c2, DefaultRowMeasurePolicy, Modifier) {
                            // Each action reaches callback only when it is clicked, so a missing
                            // or doubled Callback fails only when a button is pressed.
                            action("settings", { callback.onSettingsClick() }, c2)
                            action("start_chat", { callback.onStartChatClick() }, c2)
                            action("room_directory", { callback.onRoomDirectoryClick() }, c2)
                            action("create_space", { callback.onCreateSpaceClick() }, c2)
                        }
                    },
                    c,
                ) as ComposableLambdaImpl
                // Index 0 is selected, a fresh HomeNavigationBarItem is made each composition, and
                // item clicks do nothing, so only the actions are drawn.
                HomeBottomBarKt.HomeBottomBar(0, HomeNavigationBarItem(), { _: Any? -> }, Modifier, actions, c, 0)
            }
        } else {
            c.skipToGroupEnd()
        }
        // A restart passes changed or 1, so the body runs again instead of skipping.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    // An action's button, known by its test tag: its text is named by number only and stays empty, so it shows as an outlined button.
    private fun action(tag: String, onClick: () -> Unit, c: Composer) =
        IconKt.OutlinedButton("", onClick, Modifier.testTag(tag), true, null, false, false, null, c, 0, 0)
}
