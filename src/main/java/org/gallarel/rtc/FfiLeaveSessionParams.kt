package org.gallarel.rtc

/**
 * How the local member leaves a call.
 */
data class FfiLeaveSessionParams(
    var `reason`: FfiLeaveReason,
) {
    companion object
}
