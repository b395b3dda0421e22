@file:OptIn(InternalComposeApi::class)

package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import io.element.android.appnav.ComposedNodeView
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.libraries.designsystem.atomic.pages.HeaderFooterLayout
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import kotlinx.coroutines.launch
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.Membership

/**
 * Joins a room, knocks on it, or answers its invite: the join-room view ([HeaderFooterLayout]: its top bar, whose back
 * button leaves the flow, over [JoinRoomContent]) of the room its [Inputs] name. [presenterFactory] holds the providers of
 * the session's client, of [DefaultJoinRoom], of [DefaultAcceptInvite] and of [DefaultKnockRoom] (in that order).
 */
class JoinRoomFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    backstack: BackStack<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val presenterFactory: Any,
    @JvmField val acceptDeclineInviteView: Any,
    @JvmField val declineAndBlockEntryPoint: Any,
) : ParentNode<JoinRoomFlowNode.NavTarget>(backstack, buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, presenterFactory: Any, acceptDeclineInviteView: Any, declineAndBlockEntryPoint: Any) : this(
        buildContext, plugins, BackStack(NavTarget.Root, buildContext.savedStateMap), ComposedNodeView(),
        presenterFactory, acceptDeclineInviteView, declineAndBlockEntryPoint,
    )

    init {
        view.content = this
    }

    enum class NavTarget { Root }

    /** The room that the flow joins. */
    class Inputs(val roomIdOrAlias: RoomIdOrAlias) : Plugin

    private val roomIdOrAlias get() = plugins.filterIsInstance<Inputs>().single().roomIdOrAlias

    private val providers get() = presenterFactory as TransformScopeImpl

    private val contentState = mutableStateOf<ContentState>(ContentState.Loading)
    private val membership = mutableStateOf<Membership?>(null)
    private val joining = mutableStateOf(false)
    private val back: () -> Unit = { navigateUp() }

    // The room's name and the user's membership, as the session's room list knows them; a room it doesn't
    // know (one from the room directory) by the name that the homeserver's preview gives. Either is loaded with its join rule.
    private fun load() {
        val client = (providers.isAlphaMutated as Provider<*>)() as RustMatrixClient
        val room = (roomIdOrAlias as? RoomIdOrAlias.Id)?.let { id -> runCatching { client.roomListService.room(id.roomId) }.getOrNull() }
        if (room == null) contentState.value = ContentState.UnknownRoom
        membership.value = room?.membership()
        // Who may join, from the SDK's preview of the room.
        if (room != null) lifecycleScope.launch {
            val joinRule = runCatching { room.previewRoom(emptyList()).joinRule }.getOrNull()
            contentState.value = ContentState.Loaded(room.displayName(), joinRule)
        } else if (roomIdOrAlias is RoomIdOrAlias.Id) {
            lifecycleScope.launch {
                runCatching { client.innerClient.getRoomPreview((roomIdOrAlias as RoomIdOrAlias.Id).roomId) }.onSuccess { contentState.value = ContentState.Loaded(it.name ?: it.roomId, it.joinRule) }
            }
        }
    }

    override fun onBuilt() {
        super.onBuilt()
        load()
    }

    // An invite is accepted; a room whose join rule says knock is knocked on; any other room is joined. The room flow follows the membership.
    private fun join(roomIdOrAlias: RoomIdOrAlias) {
        val roomId = (roomIdOrAlias as RoomIdOrAlias.Id).roomId
        joining.value = true
        lifecycleScope.launch {
            if (membership.value == Membership.INVITED) {
                ((providers.isScaleMutated as Provider<*>)() as DefaultAcceptInvite)(roomId)
            } else if ((contentState.value as? ContentState.Loaded)?.joinRule == JoinRule.Knock) {
                ((providers.scale as Provider<*>)() as DefaultKnockRoom)(roomId)
            } else {
                ((providers.alpha as Provider<*>)() as DefaultJoinRoom)(roomId)
            }
            joining.value = false
            load()
        }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = Node(buildContext)

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1433702455)
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            val state = contentState.value
            // A room that can be found and doesn't ban the user can be joined, once at a time; a room knocked on waits for its answer.
            val canJoin = state is ContentState.Loaded && membership.value != Membership.BANNED && membership.value != Membership.KNOCKED && !joining.value
            // The join-room view: the top bar over the room's content, with its join button.
            val content = composableLambda(c, -1433702456, true, { c2: Composer, _: Int ->
                JoinRoomContent(roomIdOrAlias, state, "", canJoin, ::join, Modifier, c2, 0)
            })
            HeaderFooterLayout({ c2, _ -> JoinRoomViewKt.JoinRoomTopBar(state, true, back, c2, 0) }, content, false, PaddingValues(0.dp), modifier, { _, _ -> }, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }
}
