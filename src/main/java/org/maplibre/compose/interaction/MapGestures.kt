package org.maplibre.compose.interaction

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.pow
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.interaction.internal.CameraComponent
import org.maplibre.compose.map.MapState
import org.maplibre.spatialk.geojson.Position

/**
 * The map's camera gestures under [interactions]: while panning is on, a drag moves the camera of
 * [mapState] with the finger (the pan's start callback runs as it starts); while zooming is on, a
 * double tap zooms in.
 */
public fun Modifier.mapGestures(mapState: MapState, interactions: MapInteractions): Modifier {
    // While zooming is on, a double tap flies the camera one zoom level in (the zoom's start
    // callback runs as it starts).
    val zoomed = if (!interactions.camera.settings.zoom().enabled()) this else pointerInput(mapState, interactions) {
        detectTapGestures(onDoubleTap = {
            interactions.camera.onStart[CameraComponent.Zoom]?.invoke()
            val position = mapState.position
            mapState.animateTo(position.copy(zoom = position.zoom + 1.0), CameraAnimation.Fly(CameraAnimation.Fly.Builder()))
        })
    }
    if (!interactions.camera.settings.pan().enabled()) return zoomed
    return zoomed.pointerInput(mapState, interactions) {
        detectDragGestures(onDragStart = { interactions.camera.onStart[CameraComponent.Pan]?.invoke() }) { change, drag ->
            change.consume()
            val position = mapState.position
            // The world is 256 dp wide at zoom 0 and doubles with each zoom level.
            val degreesPerPx = 360.0 / (256.0 * density * 2.0.pow(position.zoom))
            val longitude = (position.target.longitude - drag.x * degreesPerPx + 540.0) % 360.0 - 180.0
            val latitude = (position.target.latitude + drag.y * degreesPerPx).coerceIn(-85.0, 85.0)
            mapState.jumpTo(position.copy(target = Position(longitude, latitude)))
        }
    }
}
