package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.gallarel.rustcomponents.sdk.NotificationSettings

/**
 * The client of one signed-in session, over the SDK's [innerClient]; [sessionCoroutineScope] lives
 * as long as it.
 */
class RustMatrixClient(
    val innerClient: Client,
    val sessionCoroutineScope: CoroutineScope,
) : MatrixClient {
    val sessionId: String = innerClient.session().userId

    /** The session's sync; its SDK sync service is [RustSyncService.innerSyncService]. */
    val syncService = RustSyncService(innerClient.syncService(), sessionCoroutineScope)

    /** The session's push rules. */
    val notificationSettings: NotificationSettings = innerClient.getNotificationSettings()

    /** The session's rooms: the room list service of the SDK client's sync service. */
    val roomListService by lazy { RustRoomListService(syncService.innerSyncService.roomListService()) }

    /** Makes the client of a session. */
    interface Factory {
        fun create(client: Client): RustMatrixClient

        /** The app graph's factory; [delegateFactory] holds the client's dependencies. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            // The session's scope is a child of the app's: a failure in one session's work leaves the others running.
            override fun create(client: Client): RustMatrixClient {
                val appScope = delegateFactory.appCoroutineScope() as CoroutineScope
                val scope = CoroutineScope(appScope.coroutineContext + SupervisorJob(appScope.coroutineContext[Job]) + CoroutineName("session"))
                return RustMatrixClient(client, scope)
            }
        }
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
