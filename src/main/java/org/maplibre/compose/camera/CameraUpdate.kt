package org.maplibre.compose.camera

import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.geo.LatLng

/** A move of the camera to hand to a map: to [position]. */
public class CameraUpdate(public val position: CameraPosition) {
    /** The native camera of [position]. */
    public fun cameraOptions(): CameraOptions = CameraOptions().apply {
        center = LatLng(position.target.latitude, position.target.longitude)
        zoom = position.zoom
        bearing = position.bearing
        pitch = position.tilt
    }
}
