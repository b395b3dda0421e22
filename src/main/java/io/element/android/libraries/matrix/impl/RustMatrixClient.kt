package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client

/** The client of one signed-in session, over the SDK; [sessionCoroutineScope] lives as long as it. */
class RustMatrixClient(
    val sessionId: String,
    val sessionCoroutineScope: CoroutineScope,
    private val client: Client,
) : MatrixClient {
    /** The session's rooms: the room list service of the SDK client's sync service. */
    val roomListService by lazy { RustRoomListService(client.syncService().roomListService()) }

    /** Makes the client of a session. */
    interface Factory {
        /** The app graph's factory; [delegateFactory] holds the client's dependencies. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory
    }

    /** The dependencies that every session's client is made with. */
    class MetroFactory(
        @JvmField val sessionStore: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val clock: Provider<*>,
        @JvmField val mxcTools: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val workManagerScheduler: Provider<*>,
        @JvmField val searchBackfillServiceFactory: Provider<*>,
    )
}
