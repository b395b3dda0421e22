package org.gallarel.rtc

/**
 * A device that a to-device message is sent to.
 */
data class FfiToDeviceRecipient(
    var `userId`: String,
    var `deviceId`: String,
) {
    companion object
}
