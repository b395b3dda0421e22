/*
 * Holds a camera's target, zoom, bearing, tilt and padding; by default it points at 0,0 at zoom 1.
 */
package org.maplibre.compose.camera

import org.maplibre.compose.util.DpPadding
import org.maplibre.spatialk.geojson.Position

public data class CameraPosition(
    val target: Position = Position(0.0, 0.0),
    val zoom: Double = 1.0,
    val bearing: Double = 0.0,
    val tilt: Double = 0.0,
    val padding: DpPadding = DpPadding.Zero,
)
