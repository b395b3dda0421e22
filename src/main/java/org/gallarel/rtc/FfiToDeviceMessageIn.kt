package org.gallarel.rtc

/**
 * A to-device message handed to the native side.
 */
data class FfiToDeviceMessageIn(
    var `eventType`: String,
    var `sender`: String,
    var `contentJson`: String,
    var `encryption`: FfiEventEncryption?,
) {
    companion object
}
