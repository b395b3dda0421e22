package org.gallarel.rtc

/**
 * How an event reached us: encrypted or not, and from which device.
 */
data class FfiEventEncryption(
    var `encrypted`: Boolean,
    var `senderDeviceId`: String?,
    var `senderCrossSigned`: Boolean?,
) {
    companion object
}
