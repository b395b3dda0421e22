package io.element.android.features.space.impl.root

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener

// Presents the root screen of a space: its rooms, whether the user is only invited to it, and manage mode, where
// rooms are picked and removed from the space. The space's room comes from the SDK and is followed as it changes.
class SpacePresenter(private val spaceRoomList: SpaceRoomList, private val space: JoinedRustRoom, private val acceptInvite: Provider<*>) {
    val state: State<SpaceState> = mutableStateOf(SpaceState(false, false, emptyMap(), emptySet(), ::handle))

    /** The room whose row was clicked last outside manage mode: the one that the screen's open-room action opens. */
    var pickedRoomId: String? = null
        private set

    private lateinit var scope: CoroutineScope

    private fun update(change: (SpaceState) -> SpaceState) {
        (state as MutableState).value = change(state.value)
    }

    // The space's rooms and the user's membership, as the SDK has them now.
    private fun load() = update { it.copy(isInvited = space.innerRoom.membership() == Membership.INVITED, rooms = spaceRoomList.rooms()) }

    /** Shows the space, anew at each change of its room, while [scope] lives; the screen's actions run in it. */
    fun start(scope: CoroutineScope): Job {
        this.scope = scope
        return scope.launch {
            load()
            callbackFlow {
                val handle = space.innerRoom.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                    override fun call(roomInfo: RoomInfo) {
                        trySend(roomInfo)
                    }
                })
                awaitClose { handle.cancel() }
            }.collect { load() }
        }
    }

    fun openManageRooms() = update { it.copy(isManageMode = true) }

    fun closeManageRooms() = update { it.copy(isManageMode = false, selectedRoomIds = emptySet()) }

    /** Accepts the invite to the space through the invite use case; the user joins it. */
    fun acceptInvite() {
        scope.launch {
            (acceptInvite.invoke() as DefaultAcceptInvite)(space.innerRoom.id())
            load()
        }
    }

    /** Declines the invite to the space: the user leaves its room through the SDK, and the room's flow closes. */
    fun declineInvite() {
        scope.launch { runCatching { space.innerRoom.leave() } }
    }

    private fun handle(event: SpaceEvents) {
        when (event) {
            is SpaceEvents.PickRoom -> if (state.value.isManageMode) {
                update { it.copy(selectedRoomIds = if (event.roomId in it.selectedRoomIds) it.selectedRoomIds - event.roomId else it.selectedRoomIds + event.roomId) }
            } else {
                pickedRoomId = event.roomId
            }
            // A room leaves a space when the space's child state event for it is emptied; one that the SDK refuses stays listed.
            SpaceEvents.RemovePickedRooms -> scope.launch {
                for (roomId in state.value.selectedRoomIds) {
                    runCatching { space.innerRoom.sendStateEventRaw("m.space.child", roomId, "{}", null) }
                }
                update { it.copy(selectedRoomIds = emptySet()) }
                load()
            }
        }
    }

    // Id 0 (the app graph's) builds the notification conversation service; id 1 (the session graph's)
    // the join-room flow's presenter factory, holding the eight providers for JoinRoomFlowNode; id 2 (the room
    // graph's) the space's presenter over the space's rooms, the space's room and the invite's acceptance in the first three slots.
    class MetroFactory(
        val context: InstanceFactory<*>,
        @JvmField val intentProvider: Provider<*>,
        @JvmField val bitmapLoader: Provider<*>,
        @JvmField val matrixClientProvider: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val lockScreenService: Provider<*>,
        @JvmField val sessionObserver: Provider<*>,
        @JvmField val coroutineScope: Provider<*>,
        @JvmField val classId: Int = 0,
    ) : Factory<Any> {
        override fun invoke(): Any = if (classId == 1) {
            TransformScopeImpl(context, intentProvider, bitmapLoader, matrixClientProvider, imageLoaderHolder, lockScreenService, sessionObserver, coroutineScope)
        } else if (classId == 2) {
            SpacePresenter(context.invoke() as SpaceRoomList, intentProvider.invoke() as JoinedRustRoom, bitmapLoader)
        } else DefaultNotificationConversationService(
            context.invoke() as Context,
            intentProvider.invoke()!!,
            bitmapLoader.invoke()!!,
            matrixClientProvider.invoke()!!,
            imageLoaderHolder.invoke()!!,
            lockScreenService.invoke()!!,
            sessionObserver.invoke()!!,
            coroutineScope.invoke()!!,
        )
    }
}
