/*
 * Mirrors the SDK sync service's state into a flow and maps it to the app's sync states in the
 * session scope. startSync and stopSync start and stop the SDK's sync on request.
 */
package io.element.android.libraries.matrix.impl.sync

import com.fendetor.appyx.core.WithPreviousFilterFlow
import io.element.android.libraries.matrix.api.sync.SyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.SyncService
import org.gallarel.rustcomponents.sdk.SyncServiceState
import org.gallarel.rustcomponents.sdk.SyncServiceStateObserver

// Keeps the session in sync with its homeserver, over the SDK's sync service [innerSyncService].
class RustSyncService(
    val innerSyncService: SyncService,
    sessionCoroutineScope: CoroutineScope,
) {
    /**
     * Idle until the SDK first reports a state.
     */
    private val sdkState = MutableStateFlow(SyncServiceState.IDLE)

    /**
     * The returned handle is held in a field for the service's lifetime.
     */
    private val stateHandle = innerSyncService.state(
        object : SyncServiceStateObserver {
            override fun onUpdate(state: SyncServiceState) {
                // Each SDK report replaces the value, and a state flow does not re-emit an equal
                // value.
                sdkState.value = state
            }
        },
    )

    /** The sync's state: the SDK's, mapped by the sync service's map collector (id 4). */
    @Suppress("UNCHECKED_CAST")
    val syncState: StateFlow<SyncState> =
        (WithPreviousFilterFlow(22, sdkState) as Flow<SyncState>).stateIn(sessionCoroutineScope, SharingStarted.Eagerly, SyncState.Idle)

    /**
     * Both calls only forward to the SDK; the state changes they cause come back through the
     * observer.
     */
    suspend fun startSync() = innerSyncService.start()

    suspend fun stopSync() = innerSyncService.stop()
}
