package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import uniffi.ruma_events.MessageLikeEventType

/** What the room picker shows: the session's rooms that can be sent to, those picked so far, and the users of its direct rooms. */
class RoomSelectState(
    val rooms: ImmutableList<SelectRoomInfo>,
    val selectedRooms: ImmutableList<SelectRoomInfo>,
    val users: ImmutableList<MatrixUser>,
    val canSelectMore: Boolean,
    val onToggleRoom: (SelectRoomInfo) -> Unit,
    val onUserSelected: (Any) -> Unit,
)

/**
 * The room picker's presenter: it follows the rooms of the session that the user can send to and keeps the
 * picked ones, at most [RoomSelectNode.Inputs.maxNumberOfRooms]; a user of a direct room picks that room.
 */
class RoomSelectPresenter(private val sessionCache: MatrixSessionCache, private val inputs: RoomSelectNode.Inputs) {
    private var rooms by mutableStateOf<ImmutableList<SelectRoomInfo>>(persistentListOf())
    private var selected by mutableStateOf<ImmutableList<SelectRoomInfo>>(persistentListOf())
    private var directRooms by mutableStateOf<List<Pair<MatrixUser, SelectRoomInfo>>>(emptyList())

    /** Follows the session's rooms in [scope]. */
    fun start(scope: CoroutineScope): Job = scope.launch {
        val client = sessionCache.getOrRestore(inputs.sessionId).getOrNull() as? RustMatrixClient ?: return@launch
        client.roomListService.allRooms(PAGE_SIZE).collect { all ->
            // Only the rooms the user can send messages to: joined, with the power to send.
            val list = all.filter { it.membership() == Membership.JOINED && it.getPowerLevels().canOwnUserSendMessage(MessageLikeEventType.RoomMessage) }
            val infos = list.map { SelectRoomInfo(it.id(), it.displayName()) }
            directRooms = list.zip(infos).filter { it.first.isDirect() }
                .flatMap { (room, info) -> room.heroes().map { MatrixUser(it.userId, it.displayName) to info } }
            rooms = infos.toImmutableList()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun present(composer: Composer, changed: Int): RoomSelectState = RoomSelectState(
        rooms,
        selected,
        directRooms.map { it.first }.distinct().toImmutableList(),
        selected.size < inputs.maxNumberOfRooms,
        ::toggle,
    ) { user ->
        val userId = (user as? UserId)?.value ?: (user as MatrixUser).userId
        directRooms.firstOrNull { it.first.userId == userId }?.let { toggle(it.second) }
    }

    private fun toggle(room: SelectRoomInfo) {
        selected = when {
            room in selected -> (selected - room).toImmutableList()
            selected.size < inputs.maxNumberOfRooms -> (selected + room).toImmutableList()
            else -> selected
        }
    }

    /** Creates the room picker presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(inputs: RoomSelectNode.Inputs): RoomSelectPresenter

        /** Holds the factory of the presenter's dependencies: the session cache is its second provider. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(inputs: RoomSelectNode.Inputs) =
                RoomSelectPresenter((delegateFactory as RoomFlowNode.MetroFactory).membershipObserver.invoke() as MatrixSessionCache, inputs)
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
