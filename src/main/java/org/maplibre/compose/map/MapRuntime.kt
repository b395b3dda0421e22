package org.maplibre.compose.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import coil3.network.HttpException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.resource.MapResourceConfig
import org.maplibre.compose.style.BaseStyle
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class MapRuntime(
    runtime: MlnFfiRuntime,
    private val closeResources: suspend () -> Unit,
    private val log: MapLog,
    boundOfflineStorage: ((() -> Unit) -> AutoCloseable?)? = null,
    internal val mainDispatcher: CoroutineDispatcher,
    resourceFileSystem: FileSystem,
    resourceConfig: MapResourceConfig,
) {
    val physicalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    internal val mainScope = CoroutineScope(SupervisorJob() + mainDispatcher)
    private val mainThread = MainThreadGuard(mainDispatcher)
    private val lock = ReentrantLock()
    private val children = LinkedHashSet<MapState>()
    private val snapshotters = LinkedHashSet<RegionSnapshotter>()
    private var closed = false
    internal var platformContext: Any? = null
    val closure = CompletableDeferred<Unit>()
    internal var closedState: Boolean by mutableStateOf(false)
        private set
    /**
     * The storage receives requireOpen so that its own calls fail once this runtime is closed.
     */
    private val boundOfflineStorage =
        boundOfflineStorage?.invoke(::requireOpen)
    internal fun requireOpen() {
        lock.withLock {
            check(!closed) { "The map runtime is closed" }
        }
    }
    fun createMapState(
        style: BaseStyle,
        startCameraPosition: CameraPosition,
        workerThreadDispatcher: WorkerThreadDispatcher
    ): MapState {
        lock.withLock {
            check(!closed) { "The map runtime is closed" }
            val map =
                MapState(this, startCameraPosition, style, workerThreadDispatcher)
            children.add(map)
            return map
        }
    }
    fun close() {
        // Only the copies taken under the lock are closed below, so no child is closed while the
        // lock is held.
        val (maps, regionSnapshotters) = lock.withLock {
            // Close is idempotent: only the first call proceeds.
            if (closed) return
            closed = true
            // Sets the observable flag inside a mutable snapshot, so the change is applied even
            // when no snapshot is active on this thread.
            Snapshot.withMutableSnapshot {
                closedState = true
            }
            children.toList() to snapshotters.toList()
        }
        // A storage failure is kept rather than thrown, so the maps and snapshotters are still
        // closed.
        val storageFailure = runCatching {
            boundOfflineStorage?.close()
        }.exceptionOrNull()
        maps.forEach { map ->
            map.lifecycle.requestCloseFromOwner(ownerFailure = null)
        }
        regionSnapshotters.forEach(RegionSnapshotter::terminate)
        // UNDISPATCHED runs this block on the calling thread until its first suspension.
        physicalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            var failure = storageFailure
            var multipleFailures = false
            // failure keeps the most recent throwable; multipleFailures becomes true once a second
            // one is recorded.
            fun record(throwable: Throwable) {
                multipleFailures = failure != null
                failure = throwable
            }
            for (map in maps) {
                runCatching {
                    map.closeNow()
                }.onFailure(::record)
            }
            for (snapshotter in regionSnapshotters) {
                runCatching {
                    snapshotter.closeNow()
                }.onFailure(::record)
            }
            runCatching {
                closeResources()
            }.onFailure(::record)
            // With several failures only the last is logged and closure completes; a single
            // failure is rethrown from this coroutine.
            failure?.let { throwable ->
                if (multipleFailures) {
                    log.error(tag = "MapRuntimeCleanup", throwable = throwable) {
                        "Map runtime cleanup failed"
                    }
                } else {
                    throw throwable
                }
            }
            closure.complete(Unit)
        }
    }
    override fun toString(): String = lock.withLock {
        formatToString(
            "MapRuntime",
            "closed" to closed,
            "maps" to children.size,
            "snapshotters" to snapshotters.size,
        )
    }
}

internal fun unsupportedSnapshots(): Nothing =
    throw HttpException("This map runtime does not render snapshots", null)
