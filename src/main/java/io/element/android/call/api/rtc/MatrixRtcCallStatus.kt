package io.element.android.call.api.rtc

/**
 * The status of a MatrixRTC call: Connecting, then Calling while a direct call rings, Connected
 * and Ended.
 */
public sealed interface MatrixRtcCallStatus {
    public data object Connecting : MatrixRtcCallStatus

    /** [media] is the media connection while the callee rings: null while it connects. */
    public data class Calling(
        val callee: String,
        val ring: MatrixRtcRingPhase,
        val media: MatrixRtcMediaPhase? = null,
    ) : MatrixRtcCallStatus

    /** [connectedAt] is on the elapsed-realtime clock. */
    public data class Connected(
        val connectedAt: Long,
        val isDegraded: Boolean,
    ) : MatrixRtcCallStatus

    public data class Ended(
        val reason: MatrixRtcCallEnd,
    ) : MatrixRtcCallStatus
}
