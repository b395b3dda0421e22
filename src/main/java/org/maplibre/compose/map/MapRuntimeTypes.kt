package org.maplibre.compose.map

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Several failures of one cleanup, each kept in [failures]. */
public class MapCleanupException(message: String, public val failures: List<Throwable>) :
    RuntimeException(message)

public class MapRuntimeOptions(
    public val maximumCacheSizeBytes: Long,
    public val mainDispatcher: CoroutineDispatcher,
) {
    public companion object {
        public val Standard: MapRuntimeOptions = MapRuntimeOptions(50L * 1024 * 1024, Dispatchers.Main)
    }
}

/** The runtime that all maps of the process share. */
internal object DefaultMapRuntime {
    val lock = ReentrantLock()
    var current: MapRuntime? = null
}

/** The main dispatcher of a runtime that has no main thread (inspection mode). */
internal val UnconfinedMain: CoroutineDispatcher = Dispatchers.Unconfined

/** Renders map regions to images. */
internal interface RegionSnapshotter {
    fun terminate()

    fun closeNow()
}

/** Tells the runtime's main thread by its dispatcher. */
internal class MainThreadGuard(val dispatcher: CoroutineDispatcher)
