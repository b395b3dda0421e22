package io.element.android.call.api.rtc

/**
 * Why a MatrixRTC call ended.
 */
public sealed interface MatrixRtcCallEnd {
    public data object Left : MatrixRtcCallEnd

    public data object Declined : MatrixRtcCallEnd

    public data object Unanswered : MatrixRtcCallEnd

    public data object RingNotSent : MatrixRtcCallEnd

    public data object OthersLeft : MatrixRtcCallEnd

    public data object Empty : MatrixRtcCallEnd

    public data object SlotClosed : MatrixRtcCallEnd

    /**
     * Ends the call; message is free text, not a structured code.
     */
    public data class ConnectionClosed(
        val message: String,
    ) : MatrixRtcCallEnd
}
