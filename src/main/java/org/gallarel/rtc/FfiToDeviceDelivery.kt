package org.gallarel.rtc

/**
 * Whether a to-device message reached one device.
 */
data class FfiToDeviceDelivery(
    var `userId`: String,
    var `deviceId`: String,
    var `delivered`: Boolean,
) {
    companion object
}
