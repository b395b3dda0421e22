package org.gallarel.rtc

/**
 * A room event handed to the native side.
 */
data class FfiEventIn(
    var `eventId`: String,
    var `eventType`: String,
    var `sender`: String,
    var `stateKey`: String?,
    var `contentJson`: String,
    var `originServerTsMs`: ULong,
    var `encryption`: FfiEventEncryption?,
) {
    companion object
}
