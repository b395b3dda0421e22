/*
 * Holds one log entry's fields; file and line are null when the entry has no source location.
 */
package org.gallarel.rtc

data class RtcLogRecord (
    var `level`: RtcLogLevel, 
    var `target`: kotlin.String, 
    var `message`: kotlin.String, 
    var `timestampMs`: kotlin.ULong, 
    var `thread`: kotlin.String, 
    var `file`: kotlin.String?, 
    var `line`: kotlin.UInt?
) {
    companion object
}
