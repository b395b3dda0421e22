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

    private fun live(): Long {
        core.retainLive().close()
        return id
    }

    public fun jumpTo(camera: CameraOptions) {
        check(NativeRuntime.jumpTo(live(), camera))
    }

    public fun flyTo(camera: CameraOptions, options: AnimationOptions) {
        check(NativeRuntime.flyTo(live(), camera, options))
    }

    /** Sets the GeoJSON source [sourceId] of the map's style to [json]. */
    public fun setGeoJsonSource(sourceId: String, json: String) {
        check(NativeRuntime.setGeoJsonSource(live(), sourceId, json))
    }

    /** The map's camera now, read as a camera snapshot. */
    public fun camera(): CameraOptions = readCameraSnapshot { NativeRuntime.cameraSnapshot(live(), it) }

    override fun close() {
        core.closeOnce({ NativeRuntime.destroyMap(id) }, ::check)
    }
}
