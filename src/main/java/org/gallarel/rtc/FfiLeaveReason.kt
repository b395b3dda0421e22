package org.gallarel.rtc

/**
 * Why the local member left a call.
 */
enum class FfiLeaveReason {
    USER_HANGUP, DECLINED, CALL_ENDED;

    companion object
}
