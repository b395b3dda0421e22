/*
 * Stand-in for the MapLibre native runtime, the map renderer (a native library not served here):
 * it keeps each runtime as a handle with its cache settings and counts the turns of its run loop;
 * it draws nothing. Its maps keep a camera that jumps or flies, and report each frame as an event.
 */
package org.maplibre.nativeffi

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.map.RenderingStats
import org.maplibre.nativeffi.runtime.RuntimeEventPayload
import org.maplibre.nativeffi.runtime.`RuntimeEventPayload$RenderFrame`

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
        render(handle)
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

    /**
     * A map of a runtime: its camera as the slots of a camera snapshot (0 the mask of the fields
     * kept, 1 and 2 the centre's latitude and longitude, 10 zoom, 11 bearing, 12 pitch) and the
     * flight it is on. A flight moves the camera in a straight line over its duration, one step a
     * frame; nothing is drawn.
     */
    public class NativeMap(public val runtime: Long) {
        public val camera: DoubleArray = DoubleArray(15).also { it[0] = 15.0 }
        internal var from: DoubleArray? = null
        internal var to: DoubleArray? = null
        internal var start = 0L
        internal var durationMs = 0L
        @Volatile internal var dirty = true

        /** The GeoJSON sources of the map's style, by id. */
        public val geoJsonSources: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    }

    /** An event that a runtime reports, from its map [source] (0 for the runtime itself). */
    public class Event(public val source: Long, public val payload: RuntimeEventPayload)

    public val maps: ConcurrentHashMap<Long, NativeMap> = ConcurrentHashMap()
    private val events = ConcurrentHashMap<Long, ConcurrentLinkedQueue<Event>>()
    private val frameTimer = Executors.newSingleThreadScheduledExecutor { Thread(it, "MapLibre frame timer").apply { isDaemon = true } }

    /** A new map of [runtime]; 0 for an unknown runtime. */
    public fun createMap(runtime: Long): Long {
        if (!live.containsKey(runtime)) return 0
        val map = nextHandle.getAndIncrement()
        maps[map] = NativeMap(runtime)
        return map
    }

    public fun destroyMap(map: Long): Int = if (maps.remove(map) != null) 0 else -1

    private fun slots(camera: CameraOptions, base: DoubleArray): DoubleArray = base.copyOf().also { d ->
        camera.center?.let { d[1] = it.latitude; d[2] = it.longitude }
        camera.zoom?.let { d[10] = it }
        camera.bearing?.let { d[11] = it }
        camera.pitch?.let { d[12] = it }
    }

    /** Sets the camera of [map] at once. */
    public fun jumpTo(map: Long, camera: CameraOptions): Int {
        val state = maps[map] ?: return -1
        synchronized(state) {
            slots(camera, state.camera).copyInto(state.camera)
            state.to = null
            state.dirty = true
        }
        return 0
    }

    /** Starts a flight of the camera of [map] to [camera], over the options' duration (500 ms without one). */
    public fun flyTo(map: Long, camera: CameraOptions, options: AnimationOptions): Int {
        val state = maps[map] ?: return -1
        synchronized(state) {
            state.from = state.camera.copyOf()
            state.to = slots(camera, state.camera)
            state.start = System.nanoTime()
            state.durationMs = options.duration?.inWholeMilliseconds ?: 500
            state.dirty = true
        }
        return 0
    }

    /** Sets the GeoJSON source [sourceId] of [map]'s style to [json]; the map draws again. */
    public fun setGeoJsonSource(map: Long, sourceId: String, json: String): Int {
        val state = maps[map] ?: return -1
        state.geoJsonSources[sourceId] = json
        state.dirty = true
        return 0
    }

    /** Fills [out] with the camera snapshot of [map]. */
    public fun cameraSnapshot(map: Long, out: DoubleArray): Int {
        val state = maps[map] ?: return -1
        synchronized(state) { state.camera.copyInto(out) }
        return 0
    }

    /** The next event that [runtime] reports, or null. */
    public fun pollEvent(runtime: Long): Event? = events[runtime]?.poll()

    /**
     * Renders the maps of [runtime] that changed: each frame steps its flight and is reported as
     * a render frame; while a flight goes on, the runtime's wake sources are woken for the next
     * frame.
     */
    private fun render(runtime: Long) {
        for ((id, state) in maps) {
            if (state.runtime != runtime) continue
            val moving = synchronized(state) {
                val to = state.to
                if (to != null) {
                    val from = state.from!!
                    val t = if (state.durationMs <= 0) 1.0 else ((System.nanoTime() - state.start) / 1e6 / state.durationMs).coerceAtMost(1.0)
                    for (i in 1 until 15) state.camera[i] = from[i] + (to[i] - from[i]) * t
                    if (t >= 1.0) state.to = null
                    state.dirty = true
                }
                state.to != null
            }
            if (!state.dirty) continue
            state.dirty = false
            events.getOrPut(runtime) { ConcurrentLinkedQueue() }.add(Event(id, `RuntimeEventPayload$RenderFrame`(0, moving, false, RenderingStats())))
            if (moving) frameTimer.schedule({ MaplibreNativeC.wakeRuntime(runtime) }, 16, TimeUnit.MILLISECONDS)
        }
    }
}

/** Loads the native library: the stand-in has none to load. */
public object NativeAccess {
    public fun ensureLoaded() {}
}
