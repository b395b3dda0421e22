package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.element.android.features.securityandprivacy.api.SecurityAndPrivacyPermissions
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import org.gallarel.rustcomponents.sdk.RoomMember

/** What the room details show: the room's id, name, alias, avatar and topic, and its joined and invited members. */
class RoomDetailsState(
    val roomId: String,
    val name: String,
    val alias: String?,
    val avatarUrl: String?,
    val topic: String?,
    val members: List<RoomMember>,
)

/** The presenter of the room details screen: the room as the SDK gives it, its members as of the room's last update. */
class RoomDetailsPresenter(private val room: JoinedRustRoom) {
    private var members by mutableStateOf(emptyList<RoomMember>())

    /** Follows the room's members in [scope]: they are read again on each update of the room. */
    fun start(scope: CoroutineScope): Job = scope.launch {
        callbackFlow {
            val handle = room.innerRoom.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                override fun call(roomInfo: RoomInfo) {
                    trySend(roomInfo)
                }
            })
            awaitClose { handle.cancel() }
        }.collect {
            val iterator = room.innerRoom.members()
            members = iterator.nextChunk(iterator.len()).orEmpty()
                .filter { it.membership == MembershipState.Join || it.membership == MembershipState.Invite }
        }
    }

    fun present(): RoomDetailsState {
        val inner = room.innerRoom
        return RoomDetailsState(inner.id(), inner.displayName(), inner.canonicalAlias(), inner.avatarUrl(), inner.topic(), members)
    }

    interface Factory {
        fun create(room: BaseRoom): RoomDetailsPresenter

        class Impl : Factory {
            override fun create(room: BaseRoom) = RoomDetailsPresenter(room as JoinedRustRoom)
        }
    }

    /** What the own user may change from the room details. */
    data class Permissions(val securityAndPrivacyPermissions: SecurityAndPrivacyPermissions)
}
