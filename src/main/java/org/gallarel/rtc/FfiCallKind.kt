package org.gallarel.rtc

/**
 * A group call, or a direct call that rings its callee.
 */
sealed class FfiCallKind {
    object Group : FfiCallKind()

    data class Direct(val `callee`: String) : FfiCallKind() {
        companion object
    }

    companion object
}
