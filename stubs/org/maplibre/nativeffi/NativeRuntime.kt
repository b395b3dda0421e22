/*
 * Stand-in for the MapLibre native runtime, the map renderer (a native library not served here):
 * it keeps each runtime as a handle with its cache settings and counts the turns of its run loop;
 * it draws nothing.
 */
package org.maplibre.nativeffi

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

public object NativeRuntime {
    public class State(public val cachePath: String, public val maximumCacheSizeBytes: Long, public val eventMask: Long = 0) {
        @Volatile public var turns: Long = 0
    }

    private val nextHandle = AtomicLong(1)
    public val live: ConcurrentHashMap<Long, State> = ConcurrentHashMap()

    public fun create(cachePath: String, maximumCacheSizeBytes: Long): Long {
        require(maximumCacheSizeBytes >= 0) { "negative cache size" }
        val handle = nextHandle.getAndIncrement()
        live[handle] = State(cachePath, maximumCacheSizeBytes)
        return handle
    }

    /** One turn of the run loop; 0 on success, -1 for an unknown handle. */
    public fun runOnce(handle: Long): Int {
        val state = live[handle] ?: return -1
        state.turns++
        return 0
    }

    /** A runtime made from its [options] (cache path and the event categories it reports). */
    public fun create(options: org.maplibre.nativeffi.runtime.RuntimeOptions, maximumCacheSizeBytes: Long): Long {
        require(maximumCacheSizeBytes >= 0) { "negative cache size" }
        val handle = nextHandle.getAndIncrement()
        live[handle] = State(options.cachePath, maximumCacheSizeBytes, options.eventMask)
        return handle
    }

    public fun destroy(handle: Long) {
        live.remove(handle)
    }
}

/** Loads the native library: the stand-in has none to load. */
public object NativeAccess {
    public fun ensureLoaded() {}
}
