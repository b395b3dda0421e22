package io.element.android.features.callnative.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.api.ElementCallDispatchers
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.ElementCallRoomMember
import io.element.android.call.api.RemoteParticipantId
import io.element.android.call.api.rtc.id.UserId
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.ElementCallLifecycleListener
import io.element.android.call.impl.ElementCallPlatform
import io.element.android.call.impl.audio.CallAudioDeviceController
import io.element.android.call.impl.audio.CallSoundEffectRenderer
import io.element.android.call.matrix.SdkMatrixBackend
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.gallarel.rtc.MatrixRtcFfiStandIn
import org.gallarel.rtc.RtcClient
import org.gallarel.rtc.UniffiLib
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import timber.log.Timber

// The controllers of the native call screen.
class DefaultElementCallControllers(
    private val context: Context,
    private val matrixClientProvider: Any,
    private val callWidgetProvider: Any,
    private val currentCallService: DefaultCurrentCallService,
    private val activeCallManager: Any,
    private val appForegroundStateService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val featureFlagService: Any,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // The session whose call runs: the backend speaks for its client.
    @Volatile private var sessionId: String? = null

    private fun client() = (matrixClientProvider as MatrixSessionCache).getOrNull(checkNotNull(sessionId)) as RustMatrixClient

    /**
     * The app's one call controller, over the RTC bindings with the session's SDK client as their
     * Matrix backend, following the app's foreground state and the call's room. Its media sessions
     * come from the RTC library's stand-in, the only factory of them that the bindings have.
     */
    val controller: DefaultElementCallController by lazy {
        val backend = SdkMatrixBackend(::client, scope, ElementCallDispatchers(Dispatchers.IO))
        DefaultElementCallController(
            ElementCallPlatform(context), scope, RtcClient(backend),
            ElementCallLifecycleListener((appForegroundStateService as DefaultAppForegroundStateService).isInForeground),
            CallAudioDeviceController(context), CallSoundEffectRenderer(context), { (UniffiLib.INSTANCE as? MatrixRtcFfiStandIn)?.openMediaSession(it) },
            ::roomContext,
        )
    }

    /** Joins the call of [roomId] as [sessionId]: a direct call ringing [callee], or the room's group call. */
    fun join(sessionId: String, roomId: String, callee: String?) {
        this.sessionId = sessionId
        scope.launch { controller.join(roomId, callee) }
    }

    /** Starts the call of [roomId] as [sessionId] from its room: a direct room's call rings its other member. */
    fun start(sessionId: String, roomId: String) {
        this.sessionId = sessionId
        scope.launch {
            val callee = runCatching {
                client().roomListService.room(roomId).use { room ->
                    if (room.isDirect()) joinedMembers(room).singleOrNull { it != client().sessionId } else null
                }
            }.getOrNull()
            controller.join(roomId, callee)
        }
    }

    /** The call's view of [roomId]: its name, whether it is direct and its joined members, anew as the room changes. */
    private fun roomContext(roomId: String): Flow<ElementCallRoomContext> = flow {
        client().roomListService.room(roomId).use { room ->
            val changes = callbackFlow {
                val handle = room.subscribeToRoomInfoUpdates(object : RoomInfoListener {
                    override fun call(roomInfo: RoomInfo) {
                        trySend(roomInfo)
                    }
                })
                awaitClose { handle.cancel() }
            }
            emitAll(changes.map { ElementCallRoomContext(room.displayName(), room.isDirect(), joinedMembers(room).associate { UserId(it) as RemoteParticipantId to ElementCallRoomMember() }) })
        }
    }.catch { Timber.w(it, "ElementCall: cannot follow the room $roomId") }

    private suspend fun joinedMembers(room: Room) =
        room.members().use { it.nextChunk(it.len()).orEmpty() }.filter { it.membership == MembershipState.Join }.map { it.userId }

    class MetroFactory(
        @JvmField val context: Provider<*>,
        @JvmField val matrixClientProvider: Provider<*>,
        @JvmField val callWidgetProvider: Provider<*>,
        @JvmField val currentCallService: Provider<*>,
        @JvmField val activeCallManager: Provider<*>,
        @JvmField val appForegroundStateService: Provider<*>,
        @JvmField val appPreferencesStore: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = DefaultElementCallControllers(
            context() as Context,
            matrixClientProvider()!!,
            callWidgetProvider()!!,
            currentCallService() as DefaultCurrentCallService,
            // Kept as its provider: the call manager's notification parts are built only where it is used.
            activeCallManager,
            appForegroundStateService()!!,
            appPreferencesStore() as DefaultAppPreferencesStore,
            featureFlagService()!!,
        )
    }
}
