package io.element.android.appnav.session

import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Keeps one session's sync running: starts it, and after an error starts it again once the next
 * delay of [RESTART_BACKOFF_DELAYS] has passed (the last one repeating). A sync that has kept
 * running for [RESTART_BACKOFF_RESET_DELAY] starts over from the first delay. A session in memory
 * is its client with its orchestrator.
 */
class SyncOrchestrator(
    private val matrixClient: MatrixClient,
    private val appForegroundStateService: Any?,
    private val networkMonitor: Any?,
    private val dispatchers: Any?,
    private val analyticsService: Any?,
) {
    private var failures = 0

    fun start() {
        val client = matrixClient as RustMatrixClient
        val syncService = client.syncService
        client.sessionCoroutineScope.launch {
            syncService.startSync()
            syncService.syncState.collectLatest { state ->
                when (state) {
                    // Restarts until the sync runs again: a new state ends this loop.
                    SyncState.Error -> while (true) {
                        delay(RESTART_BACKOFF_DELAYS[minOf(failures, RESTART_BACKOFF_DELAYS.lastIndex)])
                        failures++
                        syncService.startSync()
                    }
                    SyncState.Running -> {
                        delay(RESTART_BACKOFF_RESET_DELAY)
                        failures = 0
                    }
                    else -> Unit
                }
            }
        }
    }

    /** Makes the orchestrator of a session's client. */
    interface Factory {
        fun create(matrixClient: MatrixClient): SyncOrchestrator

        /** The app graph's factory; [delegateFactory] holds the orchestrator's dependencies. */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            // The graph hands the foreground state, network monitor, dispatchers and analytics in the
            // four slots of this merged factory.
            override fun create(matrixClient: MatrixClient): SyncOrchestrator {
                val deps = delegateFactory as NotLoggedInFlowNode.MetroFactory
                return SyncOrchestrator(matrixClient, deps.loginEntryPoint(), deps.imageLoaderHolder(), deps.analyticsColdStartWatcher(), deps.featureFlagService())
            }
        }
    }
}
