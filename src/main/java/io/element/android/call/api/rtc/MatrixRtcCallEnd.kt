package io.element.android.call.api.rtc

/**
 * Why a MatrixRTC call ended.
 */
public sealed interface MatrixRtcCallEnd {
    public data object RingNotSent : MatrixRtcCallEnd

    /**
     * Ends the call; message is free text, not a structured code.
     */
    public data class ConnectionClosed(
        val message: String,
    ) : MatrixRtcCallEnd
}
