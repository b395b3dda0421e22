package org.maplibre.nativeffi.map

import org.maplibre.nativeffi.NativeRuntime
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.internal.javacpp.check
import org.maplibre.nativeffi.internal.javacpp.readCameraSnapshot
import org.maplibre.nativeffi.internal.lifecycle.NativeHandleCore

/** The host handle of a native map, [id]. */
public class MapHandle(public val id: Long) : AutoCloseable {
    private val core = NativeHandleCore("MapHandle", id)

    // Runs a native call on the map, holding a lease through it so that a close waits for it.
    private inline fun <T> live(call: (Long) -> T): T = core.retainLive().use { call(id) }

    public fun jumpTo(camera: CameraOptions) {
        check(live { NativeRuntime.jumpTo(it, camera) })
    }

    public fun flyTo(camera: CameraOptions, options: AnimationOptions) {
        check(live { NativeRuntime.flyTo(it, camera, options) })
    }

    /** Sets the GeoJSON source [sourceId] of the map's style to [json]. */
    public fun setGeoJsonSource(sourceId: String, json: String) {
        check(live { NativeRuntime.setGeoJsonSource(it, sourceId, json) })
    }

    /** The map's camera now, read as a camera snapshot. */
    public fun camera(): CameraOptions = live { id -> readCameraSnapshot { NativeRuntime.cameraSnapshot(id, it) } }

    override fun close() {
        core.closeOnce({ NativeRuntime.destroyMap(id) }, ::check)
    }
}
