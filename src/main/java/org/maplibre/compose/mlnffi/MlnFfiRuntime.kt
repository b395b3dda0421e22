package org.maplibre.compose.mlnffi

import android.content.Context
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.io.files.Path
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.resource.MapResourceConfig
import java.util.concurrent.ConcurrentHashMap
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.map.MlnFfiMapSession
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.nativeffi.NativeRuntime
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.internal.javacpp.check
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.runtime.RuntimeEventMask
import org.maplibre.nativeffi.runtime.`RuntimeEventPayload$RenderFrame`
import org.maplibre.nativeffi.runtime.RuntimeOptions
import org.maplibre.nativeffi.runtime.WakeSource

/** The process's Android side of the native bridge. */
public object AndroidMlnFfiPlatform {
    @Volatile public var initialized: Boolean = false
    public lateinit var applicationContext: Context

    /** Keeps the application context of [context], the first one given. */
    public fun attach(context: Context) {
        if (!::applicationContext.isInitialized) applicationContext = context.applicationContext
    }
}

public class MlnFfiRuntimeOptions(
    public val databasePath: Path,
    public val maximumCacheSizeBytes: Long,
    public val logger: MapLog,
    public val mainDispatcher: CoroutineDispatcher?,
)

/** The absolute, normalized form of [path]. */
internal fun normalizeMlnFfiPath(path: Path): Path = Path(File(path.toString()).absoluteFile.normalize().path)

/**
 * Hosts one native runtime on its own engine thread. Posted tasks run there in order, each followed
 * by one turn of the native run loop and the handling of the events it reported; the runtime's
 * wake source asks for a turn with no task. [completion] completes when the thread has ended.
 */
internal class MlnFfiRuntime(
    private val options: MlnFfiRuntimeOptions,
    private val resourceConfig: MapResourceConfig,
) : AutoCloseable {
    val completion = CompletableDeferred<Result<Unit>>()
    @Volatile var onFailure: (() -> Unit)? = null
    val acceptLock = ReentrantLock()
    private val wake = acceptLock.newCondition()
    var started = false
    var accepting = true
    private val queue = ArrayDeque<Runnable>()
    private var turnRequested = false
    val thread = Thread(::run, "MapLibre runtime")

    /** The native runtime, set on the engine thread before any task runs. */
    private var handle = 0L

    /** The runtime's offline packs database. */
    val offlineStorage = MlnFfiOfflineStorage()

    /** The maps of this runtime by native map id. */
    val sessions = ConcurrentHashMap<Long, MlnFfiMapSession>()

    fun post(task: Runnable) {
        acceptLock.withLock {
            check(accepting) { "MapLibre runtime was stopped" }
            queue.addLast(task)
            wake.signalAll()
        }
    }

    /** Posts [task] unless the runtime has stopped. */
    fun postIfRunning(task: Runnable) {
        acceptLock.withLock {
            if (accepting) {
                queue.addLast(task)
                wake.signalAll()
            }
        }
    }

    /** Asks the engine thread for a turn of the run loop; the native side calls it through the wake source. */
    private fun requestTurn() {
        acceptLock.withLock {
            turnRequested = true
            wake.signalAll()
        }
    }

    /** Opens a native map with its camera at [start]; on the engine thread. */
    fun openMap(start: CameraUpdate, onCamera: (CameraOptions) -> Unit): MlnFfiMapSession {
        val id = NativeRuntime.createMap(handle)
        check(id != 0L) { "no native map" }
        val session = MlnFfiMapSession(this, MapHandle(id), onCamera)
        sessions[id] = session
        session.map.jumpTo(start.cameraOptions())
        return session
    }

    private fun run() {
        try {
            // The runtime reports every event category that RuntimeEventMask names (bits 1 to 23).
            val runtimeOptions = RuntimeOptions().apply {
                cachePath = options.databasePath.toString()
                eventMask = (1..23).fold(0L) { mask, bit -> mask or RuntimeEventMask.of(bit).nativeValue }
            }
            val handle = NativeRuntime.create(runtimeOptions, options.maximumCacheSizeBytes)
            this.handle = handle
            try {
                val wakeSourceId = LongArray(1)
                check(MaplibreNativeC.mln_runtime_wake_source_create(handle, Runnable(::requestTurn), wakeSourceId))
                WakeSource(wakeSourceId[0]).use {
                    while (true) {
                        val task = acceptLock.withLock {
                            while (accepting && queue.isEmpty() && !turnRequested) wake.await()
                            turnRequested = false
                            queue.removeFirstOrNull() ?: Runnable {}.takeIf { accepting }
                        } ?: break
                        task.run()
                        check(NativeRuntime.runOnce(handle) == 0) { "native run loop failed" }
                        // The events of the turn: each rendered frame goes to its map.
                        while (true) {
                            val event = NativeRuntime.pollEvent(handle) ?: break
                            when (event.payload) {
                                is `RuntimeEventPayload$RenderFrame` -> sessions[event.source]?.onRenderFrame()
                            }
                        }
                    }
                }
            } finally {
                NativeRuntime.destroy(handle)
            }
            completion.complete(Result.success(Unit))
        } catch (error: Throwable) {
            fail(error)
            rejectQueuedTasks(error, ArrayList())
            completion.complete(Result.failure(error))
            onFailure?.invoke()
        }
    }

    /** Stops accepting tasks after [error]. */
    fun fail(error: Throwable) {
        acceptLock.withLock {
            accepting = false
            wake.signalAll()
        }
        resourceConfig.logger.error("MlnFfiRuntime", error) { "MapLibre runtime failed" }
    }

    /** Moves the tasks not run into [rejected]. */
    fun rejectQueuedTasks(error: Throwable, rejected: ArrayList<Runnable>) {
        acceptLock.withLock {
            rejected.addAll(queue)
            queue.clear()
        }
        if (rejected.isNotEmpty()) {
            options.logger.error("MlnFfiRuntime", error) { "${rejected.size} queued tasks rejected" }
        }
    }

    fun onOfflineClosing(error: Throwable) {
        options.logger.error("MlnFfiRuntime", error) { "Offline storage closed" }
    }

    /** Lets the engine thread finish the queued tasks and end. */
    override fun close() {
        acceptLock.withLock {
            accepting = false
            wake.signalAll()
        }
    }
}
