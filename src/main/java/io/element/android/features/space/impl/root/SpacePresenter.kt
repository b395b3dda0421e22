package io.element.android.features.space.impl.root

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService

// Presents the root screen of a space: the names of its rooms, and whether its rooms are being managed.
class SpacePresenter(private val spaceRoomList: SpaceRoomList) {
    val roomNames: List<String> by lazy { spaceRoomList.roomNames() }
    val state: State<SpaceState> = mutableStateOf(SpaceState(isManageMode = false))

    fun openManageRooms() {
        (state as MutableState).value = SpaceState(isManageMode = true)
    }

    fun closeManageRooms() {
        (state as MutableState).value = SpaceState(isManageMode = false)
    }

    // Id 0 (the app graph's) builds the notification conversation service; id 1 (the session graph's)
    // the join-room flow's presenter factory, holding the eight providers for JoinRoomFlowNode; id 2 (the room
    // graph's) the space's presenter over the space's rooms in the first slot.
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
            SpacePresenter(context.invoke() as SpaceRoomList)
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
