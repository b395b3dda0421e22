package io.element.android.call.api.rtc

/**
 * Ends the call; message is free text, not a structured code.
 */
internal data class ConnectionClosed(
    val message: String,
) : MatrixRtcCallEnd
