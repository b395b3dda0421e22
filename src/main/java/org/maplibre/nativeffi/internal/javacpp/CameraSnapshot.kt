package org.maplibre.nativeffi.internal.javacpp

import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.camera.EdgeInsets
import org.maplibre.nativeffi.geo.LatLng
import org.maplibre.nativeffi.geo.ScreenPoint

/**
 * Rebuild a camera snapshot from a bitmask plus a fixed `double` window, decoded here to a JVM
 * `CameraOptions`.
 *
 * [read] fills the 15-slot array through the native call and returns its status. Slot 0 holds the
 * bitmask of present fields; only flagged fields are copied.
 */
fun readCameraSnapshot(read: ((DoubleArray) -> Number)): CameraOptions {
    // One mask slot plus fourteen value slots, up to index 14.
    val d = DoubleArray(15)
    val status = read(d).toInt()
    check(status)
    // The mask arrives as a double and is truncated to Int. For example, 3.0 gives 0x3, so only
    // center and zoom are set.
    val wire = d[0].toInt()
    // Fields without a flag keep their CameraOptions defaults.
    return CameraOptions().apply {
        if (wire and 0x1 != 0) {
            center = LatLng(d[1], d[2])
        }
        if (wire and 0x10 != 0) {
            centerAltitude = d[3]
        }
        if (wire and 0x20 != 0) {
            padding = EdgeInsets(d[4], d[5], d[6], d[7])
        }
        if (wire and 0x40 != 0) {
            anchor = ScreenPoint(d[8], d[9])
        }
        // Bits do not follow slot order: zoom's bit 0x2 reads slot 10.
        if (wire and 0x2 != 0) {
            zoom = d[10]
        }
        if (wire and 0x4 != 0) {
            bearing = d[11]
        }
        if (wire and 0x8 != 0) {
            pitch = d[12]
        }
        if (wire and 0x80 != 0) {
            roll = d[13]
        }
        if (wire and 0x100 != 0) {
            fieldOfView = d[14]
        }
    }
}
