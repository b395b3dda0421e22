package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import io.element.android.features.securityandprivacy.api.SecurityAndPrivacyPermissions
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import org.gallarel.rustcomponents.sdk.RoomVisibility
import uniffi.ruma_events.StateEventType

/**
 * What the security and privacy screen shows of a room: who may join it ([joinRule]), who can read its history, whether
 * the room directory lists it (null until known), what the own user may change, and why the last change failed ([error]).
 */
class SecurityAndPrivacyState(
    val isSpace: Boolean,
    val joinRule: JoinRule?,
    val historyVisibility: SecurityAndPrivacyHistoryVisibility,
    val isVisibleInRoomDirectory: Boolean?,
    val permissions: SecurityAndPrivacyPermissions,
    val error: String?,
    val onJoinRule: (JoinRule) -> Unit,
    val onHistoryVisibility: (SecurityAndPrivacyHistoryVisibility) -> Unit,
    val onRoomDirectoryVisibility: (Boolean) -> Unit,
)

/**
 * A room's security and privacy through the SDK room: it follows the room's join rule and history visibility, reads
 * its room directory visibility and what the own user may change, and has the SDK save each change picked, in [scope].
 */
class SecurityAndPrivacyPresenter(private val room: JoinedRustRoom, private val scope: CoroutineScope) : Presenter<SecurityAndPrivacyState> {
    private val info = mutableStateOf<RoomInfo?>(null)
    private val visibleInRoomDirectory = mutableStateOf<Boolean?>(null)
    private val permissions = mutableStateOf(SecurityAndPrivacyPermissions(false, false, false, false))
    private val error = mutableStateOf<String?>(null)

    init {
        scope.launch {
            change {
                val levels = room.innerRoom.getPowerLevels()
                permissions.value = SecurityAndPrivacyPermissions(
                    levels.canOwnUserSendState(StateEventType.RoomJoinRules),
                    levels.canOwnUserSendState(StateEventType.RoomHistoryVisibility),
                    levels.canOwnUserSendState(StateEventType.RoomEncryption),
                    // The directory lists a room under its address.
                    levels.canOwnUserSendState(StateEventType.RoomCanonicalAlias),
                )
            }
            readRoomDirectoryVisibility()
            callbackFlow {
                val handle = room.innerRoom.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                    override fun call(roomInfo: RoomInfo) {
                        trySend(roomInfo)
                    }
                })
                awaitClose { handle.cancel() }
            }.collect { info.value = it }
        }
    }

    override fun present(composer: Composer, changed: Int) = SecurityAndPrivacyState(
        room.innerRoom.isSpace(),
        info.value?.joinRule,
        when (info.value?.historyVisibility) {
            RoomHistoryVisibility.WorldReadable -> SecurityAndPrivacyHistoryVisibility.ANYONE
            RoomHistoryVisibility.Invited, RoomHistoryVisibility.Joined -> SecurityAndPrivacyHistoryVisibility.SINCE_INVITE
            else -> SecurityAndPrivacyHistoryVisibility.SINCE_SELECTION
        },
        visibleInRoomDirectory.value,
        permissions.value,
        error.value,
        { rule -> launchChange { room.innerRoom.updateJoinRules(rule) } },
        { visibility ->
            launchChange {
                room.innerRoom.updateHistoryVisibility(
                    when (visibility) {
                        SecurityAndPrivacyHistoryVisibility.SINCE_SELECTION -> RoomHistoryVisibility.Shared
                        SecurityAndPrivacyHistoryVisibility.SINCE_INVITE -> RoomHistoryVisibility.Invited
                        SecurityAndPrivacyHistoryVisibility.ANYONE -> RoomHistoryVisibility.WorldReadable
                    },
                )
            }
        },
        { visible ->
            launchChange {
                room.innerRoom.updateRoomVisibility(if (visible) RoomVisibility.PUBLIC else RoomVisibility.PRIVATE)
                readRoomDirectoryVisibility()
            }
        },
    )

    private suspend fun readRoomDirectoryVisibility() = change { visibleInRoomDirectory.value = room.innerRoom.getRoomVisibility() == RoomVisibility.PUBLIC }

    private fun launchChange(work: suspend () -> Unit) {
        scope.launch { change(work) }
    }

    // Runs [work] through the SDK; its failure is the state's error, until a change succeeds.
    private suspend fun change(work: suspend () -> Unit) {
        runCatching { work() }
            .onSuccess { error.value = null }
            .onFailure { error.value = it.message ?: it.toString() }
    }

    /** Creates the security and privacy presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(room: JoinedRustRoom, scope: CoroutineScope): SecurityAndPrivacyPresenter

        class Impl : Factory {
            override fun create(room: JoinedRustRoom, scope: CoroutineScope) = SecurityAndPrivacyPresenter(room, scope)
        }
    }
}
