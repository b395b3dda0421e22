package org.maplibre.compose.map

import io.element.android.x.MainNodeLambda
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.map.MapHandle

/**
 * The native side of one map of a runtime: its native [map], reached on the runtime's engine
 * thread. [onCamera] gets the map's camera whenever a rendered frame shows it moved other than by
 * a jump of this session.
 */
public class MlnFfiMapSession internal constructor(
    private val runtime: MlnFfiRuntime,
    public val map: MapHandle,
    private val onCamera: (CameraOptions) -> Unit,
) : AutoCloseable {
    // The camera last seen or set; read and written on the engine thread only.
    private var lastCamera: List<Double?>? = null

    private fun key(camera: CameraOptions) =
        listOf(camera.center?.latitude, camera.center?.longitude, camera.zoom, camera.bearing, camera.pitch)

    /** Sets the camera to [update] at once. */
    public fun jumpTo(update: CameraUpdate) {
        runtime.post {
            map.jumpTo(update.cameraOptions())
            lastCamera = key(map.camera())
        }
    }

    /** Sets the map's GeoJSON sources, by id. */
    public fun setSources(sources: Map<String, GeoJsonData>) {
        runtime.post {
            for ((id, data) in sources) {
                when (data) {
                    is GeoJsonData.JsonString -> map.setGeoJsonSource(id, data.json)
                }
            }
        }
    }

    /** Moves the camera to [update] under [animation]. */
    public fun animate(update: CameraUpdate, animation: CameraAnimation) {
        val move = MainNodeLambda(this, update, animation)
        val options = when (animation) {
            is CameraAnimation.Fly -> AnimationOptions(animation.duration, animation.speed)
        }
        runtime.post { move(map, options) }
    }

    /** A frame of the map was rendered: the camera is read, and handed on if it moved. */
    public fun onRenderFrame() {
        val camera = map.camera()
        val key = key(camera)
        if (key != lastCamera) {
            lastCamera = key
            onCamera(camera)
        }
    }

    /** Destroys the native map, while the runtime still runs. */
    override fun close() {
        runtime.postIfRunning {
            runtime.sessions.remove(map.id)
            map.close()
        }
    }
}
