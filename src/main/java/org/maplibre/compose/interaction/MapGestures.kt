package org.maplibre.compose.interaction

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import org.maplibre.compose.camera.CameraAnimation
import androidx.compose.ui.unit.dp
import org.maplibre.compose.interaction.internal.CameraComponent
import org.maplibre.compose.interaction.internal.DragRotatePitchSettings
import org.maplibre.spatialk.units.Bearing
import org.maplibre.spatialk.units.DMS
import org.maplibre.spatialk.units.toRotation
import org.maplibre.compose.map.MapState
import org.maplibre.spatialk.geojson.Position

/**
 * The map's camera gestures under [interactions]: while panning is on, a drag moves the camera of
 * [mapState] with the finger (the pan's start callback runs as it starts); while zooming is on, a
 * double tap zooms in; while rotating is on, a two-finger drag rotates and pitches.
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
    val rotate = interactions.camera.settings.rotate()
    val dragRotatePitch = rotate.options().filterIsInstance<DragRotatePitchSettings>().firstOrNull()
    // While rotating is on with a drag rotate and pitch setting, a two-finger drag turns the camera
    // about its centre: sideways 0.8 degrees of bearing a dp, upwards 0.5 degrees of pitch a dp,
    // once the fingers have moved 3 dp together (the rotation's start callback runs then). As the
    // fingers lift, the bearing snaps to a target within 7 degrees.
    val rotated = if (!rotate.enabled() || dragRotatePitch == null) zoomed else zoomed.pointerInput(mapState, interactions) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            var moved = 0f
            var rotating = false
            do {
                val event = awaitPointerEvent()
                if (event.changes.count { it.pressed } == 2) {
                    val drag = event.calculatePan()
                    moved += drag.getDistance()
                    if (!rotating && moved > 3.dp.toPx()) {
                        rotating = true
                        interactions.camera.onStart[CameraComponent.Rotate]?.invoke()
                    }
                    if (rotating) {
                        event.changes.forEach { it.consume() }
                        val position = mapState.position
                        mapState.jumpTo(position.copy(
                            bearing = (position.bearing + drag.x.toDp().value * 0.8).mod(360.0),
                            tilt = (position.tilt + drag.y.toDp().value * -0.5).coerceIn(0.0, 60.0),
                        ))
                    }
                }
            } while (event.changes.any { it.pressed })
            if (rotating) {
                val position = mapState.position
                val bearing = Bearing(position.bearing.toRotation(DMS.Degrees))
                val target = rotate.bearingSnapping().targets.bearings.firstOrNull { degrees ->
                    val other = Bearing(degrees.toRotation(DMS.Degrees))
                    minOf(bearing.clockwiseRotationTo(other), other.clockwiseRotationTo(bearing)).toDouble(DMS.Degrees) <= 7.0
                }
                if (target != null) mapState.jumpTo(position.copy(bearing = target))
            }
        }
    }
    if (!interactions.camera.settings.pan().enabled()) return rotated
    return rotated.pointerInput(mapState, interactions) {
        detectDragGestures(onDragStart = { interactions.camera.onStart[CameraComponent.Pan]?.invoke() }) { change, drag ->
            change.consume()
            val position = mapState.position
            // The world is 256 dp wide at zoom 0 and doubles with each zoom level.
            val degreesPerPx = 360.0 / (256.0 * density * 2.0.pow(position.zoom))
            val longitude = (position.target.longitude - drag.x * degreesPerPx + 540.0) % 360.0 - 180.0
            val latitude = (position.target.latitude + drag.y * degreesPerPx * cos(position.target.latitude * PI / 180.0)).coerceIn(-85.0, 85.0)
            mapState.jumpTo(position.copy(target = Position(longitude, latitude)))
        }
    }
}
