package io.element.android.libraries.matrix.impl.sync

import io.element.android.libraries.matrix.api.sync.SyncState
import kotlinx.coroutines.flow.FlowCollector
import org.gallarel.rustcomponents.sdk.SyncServiceState

/** Merged map collector, built as (downstream, owner) or (downstream, id). */
class `RustSyncService$special$$inlined$map$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val owner: Any?,
    private val classId: Int = -1,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, classId: Int) : this(downstream, null, classId)

    override suspend fun emit(value: Any?) = downstream.emit(
        when (classId) {
            // The SDK's sync state as the app's.
            4 -> when (value as SyncServiceState) {
                SyncServiceState.IDLE -> SyncState.Idle
                SyncServiceState.RUNNING -> SyncState.Running
                SyncServiceState.TERMINATED -> SyncState.Terminated
                SyncServiceState.ERROR -> SyncState.Error
                SyncServiceState.OFFLINE -> SyncState.Offline
            }
            // What the other maps make is not known from the code: their values are passed on unchanged.
            else -> value
        },
    )
}
