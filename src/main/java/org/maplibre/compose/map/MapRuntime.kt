/*
 * Builds and owns the map runtime that connects Compose map states to a native engine, and tears
 * it down. createMapRuntime loads the native bridge once per process, creates the engine with a
 * cache database and a main dispatcher, wraps it in a MapRuntime, marks it started and then starts
 * its engine thread. MapRuntime.createMapState registers each MapState and posts the opening of
 * its native session to the engine; camera moves from that session come back through the main
 * scope into the state's position. close marks the runtime closed under its lock, asks each map
 * and snapshotter to close, then finishes cleanup in a background coroutine and completes closure.
 * rememberMapState picks either the shared runtime or a runtime for inspection only, and saves the
 * camera across recreation.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.io.files.Path
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.mlnffi.AndroidMlnFfiPlatform
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.mlnffi.MlnFfiRuntimeOptions
import org.maplibre.compose.mlnffi.normalizeMlnFfiPath
import org.maplibre.compose.resource.FfiResourceRequest
import org.maplibre.compose.resource.MapConnectivity
import org.maplibre.compose.resource.MapResourceConfig
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.StyleSnapshot
import org.maplibre.compose.util.DpPadding
import org.maplibre.compose.util.formatToString
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.internal.javacpp.AndroidNativeBridge
import org.maplibre.spatialk.geojson.Position

/**
 * A null runtime gives a runtime with no engine: createMapState then registers states but opens no
 * native session, and closeResources is the only teardown it runs.
 */
internal class MapRuntime(
    private val runtime: MlnFfiRuntime?,
    private val closeResources: suspend () -> Unit,
    private val log: MapLog?,
    boundOfflineStorage: ((() -> Unit) -> AutoCloseable?)? = null,
    internal val mainDispatcher: CoroutineDispatcher,
    isEngineThread: () -> Boolean = { false },
    resourceConfig: MapResourceConfig? = null,
) {
    // SupervisorJob keeps a failing cleanup child from cancelling the other jobs in this scope.
    val physicalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Camera updates from the engine are applied here, so the writes to MapState.position run on
    // the main dispatcher.
    internal val mainScope = CoroutineScope(SupervisorJob() + mainDispatcher)
    private val mainThread = MainThreadGuard(mainDispatcher)
    private val lock = ReentrantLock()
    // Holds maps and snapshotters in insertion order; close copies both sets under the lock and
    // closes them in that order.
    private val children = LinkedHashSet<MapState>()
    private val snapshotters = LinkedHashSet<RegionSnapshotter>()
    private var closed = false
    internal var platformContext: Any? = null
    // Completes when the cleanup that close launches has finished. It completes exceptionally only
    // when exactly one step failed.
    val closure = CompletableDeferred<Unit>()
    // Compose-observable mirror of closed, so UI can react to shutdown; only close sets it.
    internal var closedState: Boolean by mutableStateOf(false)
        private set
    // Declared after lock and closed, so the guard requireOpen is fully usable even if the binding
    // calls it during construction. close releases it before any map is closed.
    private val boundOfflineStorage =
        boundOfflineStorage?.invoke(::requireOpen)
    // Acts as the liveness guard passed to offline storage; it throws IllegalStateException once
    // close has begun.
    internal fun requireOpen() {
        lock.withLock {
            check(!closed) { "The map runtime is closed" }
        }
    }
    fun createMapState(
        style: BaseStyle,
        startCameraPosition: CameraPosition,
        content: @Composable () -> Unit,
    ): MapState {
        // The check and the add share one lock hold, so a map can never be registered after close
        // has copied the children.
        lock.withLock {
            check(!closed) { "The map runtime is closed" }
            val map =
                MapState(this, startCameraPosition, style, content)
            children.add(map)
            // The engine loads the map's style; a new style generation starts with no declared
            // sources.
            runtime?.post {
                // The map's native side starts at its camera, and the camera's moves on the native
                // side come back to the map state.
                map.session = runtime.openMap(CameraUpdate(map.position)) { camera ->
                    mainScope.launch {
                        // The engine's camera reports optional fields; these are asserted present
                        // and mapped onto the existing position, so padding is kept.
                        val center = camera.center!!
                        map.position = map.position.copy(target = Position(center.longitude, center.latitude), zoom = camera.zoom!!, bearing = camera.bearing!!, tilt = camera.pitch!!)
                    }
                }
                // Closing the map lifecycle now also closes its native session.
                map.lifecycle.onClose = { map.session?.close() }
                // Runs on the engine right after openMap, so the session was just assigned.
                map.applySources(map.session!!)
                // The style is reported as already loaded, with an empty snapshot.
                map.styleState.onStyleLoaded(MlnFfiStyleBinding(MlnFfiStyle(), mainDispatcher).also { it.isLoaded = true }, StyleSnapshot.Empty)
            }
            return map
        }
    }
    fun close() {
        // Only the first call gets past this block; later calls return at once. The lists are
        // copied so the work after the lock runs on stable data.
        val (maps, regionSnapshotters) = lock.withLock {
            if (closed) return
            closed = true
            // A mutable snapshot makes the state write safe to apply from a thread that is not the
            // composition's.
            Snapshot.withMutableSnapshot {
                closedState = true
            }
            children.toList() to snapshotters.toList()
        }
        // A storage close failure is kept as the first recorded failure and does not stop the rest
        // of the shutdown.
        val storageFailure = runCatching {
            boundOfflineStorage?.close()
        }.exceptionOrNull()
        // Each map is first asked to close through its lifecycle, before the forced closeNow
        // below.
        maps.forEach { map ->
            map.lifecycle.requestCloseFromOwner(ownerFailure = null)
        }
        regionSnapshotters.forEach(RegionSnapshotter::terminate)
        // UNDISPATCHED starts the cleanup at once on the calling thread, up to its first
        // suspension, rather than waiting for a Default thread.
        physicalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            var failure = storageFailure
            var multipleFailures = false
            // Keeps only the latest failure; the flag becomes true as soon as a second failure
            // arrives. Example: storage fails, then one map fails, so the flag is true and the
            // map's error is the one logged.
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
            // Runtime-wide resources are released only after every map and snapshotter has had its
            // closeNow attempt.
            runCatching {
                closeResources()
            }.onFailure(::record)
            // With several failures only the last is logged and closure completes; a single
            // failure completes closure exceptionally.
            failure?.let { throwable ->
                if (multipleFailures) {
                    log?.error(tag = "MapRuntimeCleanup", throwable = throwable) {
                        "Map runtime cleanup failed"
                    }
                } else {
                    closure.completeExceptionally(throwable)
                    // Returning skips complete(Unit), which would do nothing once the deferred is
                    // already completed.
                    return@launch
                }
            }
            closure.complete(Unit)
        }
    }
    // Reads the fields under the lock so the counts and the closed flag come from one consistent
    // moment.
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
    throw UnsupportedOperationException("This map runtime does not render snapshots")

/**
 * Flattens nested MapCleanupException lists recursively and skips any throwable already present by
 * identity, so a failure shared by two paths is listed once.
 */
internal fun addCleanupFailure(
    failure: Throwable,
    failures: MutableList<Throwable>,
) {
    if (failure is MapCleanupException) {
        failure.failures.forEach { addCleanupFailure(it, failures) }
        return
    }
    if (failures.none { it === failure }) failures.add(failure)
}

/**
 * Any Error is returned unwrapped, ahead of the aggregate. Example: a list holding an IOException
 * and an OutOfMemoryError fails with the OutOfMemoryError alone.
 */
internal fun cleanupResult(
    message: String,
    failures: List<Throwable>,
): Result<Unit> {
    if (failures.isEmpty()) return Result.success(Unit)
    failures.firstOrNull { it is Error }?.let { return Result.failure(it) }
    return Result.failure(MapCleanupException(message, failures))
}

internal fun createMapRuntime(options: MapRuntimeOptions = MapRuntimeOptions.Standard): MapRuntime {
    val runtimeOptions = MapRuntimeOptions(options.maximumCacheSizeBytes, options.mainDispatcher)
    // The native bridge is loaded and initialized once per process.
    if (!AndroidMlnFfiPlatform.initialized) {
        // Double-checked initialization: the unsynchronized read skips the lock once the bridge is
        // ready, and the second check stops two threads from both initializing it.
        synchronized(AndroidMlnFfiPlatform) {
            if (!AndroidMlnFfiPlatform.initialized) {
                val context = AndroidMlnFfiPlatform.applicationContext
                NativeAccess.ensureLoaded()
                check(AndroidNativeBridge.initialize(context))
                AndroidMlnFfiPlatform.initialized = true
            }
        }
    }
    // The tile cache database lives in the app's cache directory under a fixed name.
    val databasePath =
        Path(
            File(AndroidMlnFfiPlatform.applicationContext.cacheDir, "maplibre-cache.db").absolutePath,
        )
    // Both the standard option and Dispatchers.Main resolve to the probed Main.immediate; any
    // other dispatcher is used as given.
    val mainDispatcher =
        when (runtimeOptions.mainDispatcher) {
            MapRuntimeOptions.Standard.mainDispatcher -> platformMainDispatcher()
            Dispatchers.Main -> platformMainDispatcher()
            else -> runtimeOptions.mainDispatcher
        }
    var nativeOptions =
        MlnFfiRuntimeOptions(
            databasePath,
            runtimeOptions.maximumCacheSizeBytes,
            MapLog,
            mainDispatcher,
        )
    val normalizedPath = normalizeMlnFfiPath(databasePath)
    // The options are rebuilt only when normalization changed the path; otherwise the first
    // instance is kept.
    if (normalizedPath != databasePath) {
        nativeOptions =
            MlnFfiRuntimeOptions(
                normalizedPath,
                runtimeOptions.maximumCacheSizeBytes,
                MapLog,
                mainDispatcher,
            )
    }
    val resourceConfig = MapResourceConfig(nativeOptions.logger)
    // Falls back to the platform main dispatcher if the options carry none.
    val dispatcher = nativeOptions.mainDispatcher ?: platformMainDispatcher()
    val ffi = MlnFfiRuntime(nativeOptions, resourceConfig)
    // While the runtime lives it holds a lease on the shared network monitor, which tells the
    // native side whether the network is reachable.
    val connectivity = MapConnectivity.acquireMonitor()
    val result =
        MapRuntime(
            ffi,
            {
                try {
                    // The engine ends once its maps are closed.
                    ffi.close()
                    ffi.completion.await()
                } finally {
                    connectivity.close()
                }
            },
            nativeOptions.logger,
            // The runtime's offline storage, bound to the runtime's liveness.
            { runtimeGuard -> FfiResourceRequest(ffi.offlineStorage, runtimeGuard) },
            dispatcher,
            { Thread.currentThread() === ffi.thread },
            resourceConfig,
        )
    // An engine failure shuts down the whole runtime, including its maps.
    ffi.onFailure = { result.close() }
    // Mark the runtime as started before its engine thread runs.
    ffi.acceptLock.lock()
    try {
        check(!ffi.started) { "MapLibre runtime was already started" }
        check(ffi.accepting) { "MapLibre runtime was stopped" }
        ffi.started = true
    } finally {
        ffi.acceptLock.unlock()
    }
    try {
        ffi.thread.start()
        return result
    } catch (error: Throwable) {
        // The engine thread never ran: tear the runtime down and reject all queued work.
        ffi.fail(error)
        ffi.rejectQueuedTasks(error, ArrayList())
        ffi.onOfflineClosing(error)
        ffi.completion.complete(Result.success(Unit))
        connectivity.close()
        throw error
    }
}

internal fun platformMainDispatcher(): MainCoroutineDispatcher =
    try {
        // Main.immediate runs work inline when the caller is already on the main thread and
        // dispatches otherwise.
        val immediate = Dispatchers.Main.immediate
        // Probe the dispatcher so a missing main dispatcher fails here instead of on first use.
        immediate.isDispatchNeeded(EmptyCoroutineContext)
        immediate
    } catch (error: IllegalStateException) {
        throw IllegalStateException(
            "MapLibre Compose needs a main dispatcher to deliver engine callbacks. None is installed. Add the platform's kotlinx-coroutines main dispatcher, or pass mainDispatcher in MapRuntimeOptions.",
            error,
        )
    }

/**
 * Creates and remembers the map state from [style] and [position].
 *
 * Outside inspection mode all maps share the process-wide [DefaultMapRuntime]. In inspection mode
 * each call creates its own virtual runtime, closed when it leaves the composition.
 */
@Composable
public fun rememberMapState(
    style: BaseStyle.Uri = BaseStyle.Demo,
    position: CameraPosition = CameraPosition(),
    content: @Composable () -> Unit = {},
): MapState {
    AndroidMlnFfiPlatform.attach(LocalContext.current)
    val mapRuntime =
        if (!LocalInspectionMode.current) {
            // The shared runtime is created lazily by the first composition that needs it, under
            // its lock so concurrent callers get the same instance.
            DefaultMapRuntime.lock.withLock {
                DefaultMapRuntime.current
                    ?: createMapRuntime(MapRuntimeOptions.Standard).also {
                        DefaultMapRuntime.current = it
                    }
            }
        } else {
            // No engine and an unconfined main dispatcher, so previews run without native code;
            // the effect below closes it when it leaves the composition.
            remember { MapRuntime(null, {}, null, null, UnconfinedMain) }
                .also { runtime ->
                    DisposableEffect(runtime) {
                        onDispose { runtime.close() }
                    }
                }
        }
    // The map state keeps this wrapper, so later content changes still reach it.
    val latestContent = rememberUpdatedState(content)
    // Remembered once, so the lambda given to MapState stays the same while reading the newest
    // content.
    val mapContent: @Composable () -> Unit = remember { @Composable { latestContent.value() } }
    // Saves the camera as nine numbers: bearing, longitude, latitude, tilt, zoom, then padding
    // left, top, right, bottom. Example: target (10, 50), zoom 3, bearing 0, tilt 0, no padding
    // saves [0, 10, 50, 0, 3, 0, 0, 0, 0].
    val saver =
        Saver<MapState, List<Number>>(
            save = { mapState ->
                val (target, zoom, bearing, tilt, padding) = mapState.position
                val (left, top, right, bottom) = padding
                listOf(bearing, target.longitude, target.latitude, tilt, zoom, left, top, right, bottom)
            },
            restore = { values ->
                if (values.size != 9) error("Invalid saved camera position")
                mapRuntime.createMapState(
                    style,
                    CameraPosition(
                        Position(values[1].toDouble(), values[2].toDouble()),
                        values[4].toDouble(),
                        values[0].toDouble(),
                        values[3].toDouble(),
                        DpPadding(
                            values[5].toDouble().toFloat(),
                            values[6].toDouble().toFloat(),
                            values[7].toDouble().toFloat(),
                            values[8].toDouble().toFloat(),
                        ),
                    ),
                    mapContent,
                )
            },
        )
    // Keyed on the runtime, so a different runtime yields a new state instead of reusing one from
    // the old runtime.
    return rememberSaveable(mapRuntime, saver = saver) {
        mapRuntime.createMapState(style, position, mapContent)
    }.apply {
        // Runs after each successful composition, pushing the latest style into the existing
        // state.
        SideEffect {
            this.style = style
        }
        DisposableEffect(this) {
            onDispose {
                val mapLifecycle = lifecycle
                // compareAndSet makes sure only one close is posted, even if disposal and another
                // close path race.
                if (mapLifecycle.closeRequested.compareAndSet(false, true)) {
                    mapLifecycle.postToMain { mapLifecycle.close() }
                }
            }
        }
    }
}
