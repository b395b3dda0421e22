package io.element.android.appnav.session

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.root.RootPresenter
import io.element.android.libraries.architecture.merged.Printer
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Keeps the sessions that are in memory, each a client with the orchestrator of its sync; the
 * orchestrators come from [syncOrchestratorFactory].
 */
class MatrixSessionCache(
    private val authenticationService: Any,
    private val syncOrchestratorFactory: SyncOrchestrator.Factory,
    private val analyticsService: AnalyticsService,
) : MatrixClientProvider {
    private val sessions = java.util.concurrent.ConcurrentHashMap<String, InMemoryMatrixSession>()

    /**
     * The client of a stored session, restored through the authentication service the first time;
     * the session is then kept with its orchestrator, which starts its sync.
     */
    suspend fun getOrRestore(sessionId: String): Result<MatrixClient> =
        sessions[sessionId]?.let { Result.success(it.matrixClient) }
            ?: (authenticationService as MatrixAuthenticationService).restoreSession(sessionId).map { client ->
                val session = InMemoryMatrixSession(client, syncOrchestratorFactory.create(client))
                sessions.putIfAbsent(sessionId, session)
                    ?.also { (client as? RustMatrixClient)?.sessionCoroutineScope?.cancel() }
                    ?: session.also { it.syncOrchestrator.start() }
            }.map { it.matrixClient }

    /** The client of a session that is in memory, or null. */
    fun getOrNull(sessionId: String): MatrixClient? = sessions[sessionId]?.matrixClient

    /** Forgets the client of a session that was logged out; its sync and other work in its scope stop. */
    fun remove(sessionId: String) {
        (sessions.remove(sessionId)?.matrixClient as RustMatrixClient?)?.sessionCoroutineScope?.cancel()
    }

    /** One factory class for the app graph's bindings that take three dependencies; [classId] picks. */
    class MetroFactory(
        @JvmField val authenticationService: Provider<*>,
        @JvmField val syncOrchestratorFactory: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> MatrixSessionCache(
                authenticationService()!!,
                syncOrchestratorFactory() as SyncOrchestrator.Factory,
                analyticsService() as AnalyticsService,
            )
            12 -> DefaultEmojibaseProvider(
                authenticationService() as Context,
                syncOrchestratorFactory() as CoroutineDispatchers,
                analyticsService() as CoroutineScope,
            )
            // The logout screen's presenter (RootPresenter id 13): the logout use case, the client, the scope.
            2 -> RootPresenter(authenticationService(), syncOrchestratorFactory(), analyticsService(), 13)
            18 -> DefaultUnregisterUnifiedPushUseCase(
                authenticationService() as Context,
                syncOrchestratorFactory() as SharedPreferencesUnifiedPushStore,
                analyticsService()!!,
            )
            // 1, 11 and 16 feed slots whose types no file names; a reader of this factory's
            // result takes the merged three-object holder.
            else -> Printer(authenticationService(), syncOrchestratorFactory(), analyticsService())
        }
    }
}
